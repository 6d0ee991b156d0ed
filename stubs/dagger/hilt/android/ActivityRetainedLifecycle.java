package dagger.hilt.android;

/** Stand-in for Hilt Android's ActivityRetainedLifecycle: the type the retained component hands out. */
public interface ActivityRetainedLifecycle {
}
