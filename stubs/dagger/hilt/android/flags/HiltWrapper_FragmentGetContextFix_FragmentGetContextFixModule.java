package dagger.hilt.android.flags;

/** Stand-in for Hilt Android's fragment getContext fix module: the type a deprecated builder setter takes. */
public final class HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule {
}
