package androidx.lifecycle;

/** Stand-in for AndroidX's SavedStateHandle: the type that the view-model component builder takes. */
public final class SavedStateHandle {
}
