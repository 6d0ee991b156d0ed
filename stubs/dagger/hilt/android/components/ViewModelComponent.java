package dagger.hilt.android.components;

/** Stand-in for Hilt Android's ViewModelComponent: the marker type that the generated component implements. */
public interface ViewModelComponent {
}
