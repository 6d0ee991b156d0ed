package androidx.fragment.app;

/** Stand-in for AndroidX's Fragment: the type only, which the fragment component builder names. */
public class Fragment {
}
