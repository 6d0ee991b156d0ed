package androidx.lifecycle;

/** Stand-in for AndroidX's ViewModel (an AAR): the type that view-model maps name. */
public abstract class ViewModel {
}
