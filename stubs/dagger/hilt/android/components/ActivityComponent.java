package dagger.hilt.android.components;

/** Stand-in for Hilt Android's ActivityComponent: the marker type that the generated component implements. */
public interface ActivityComponent {
}
