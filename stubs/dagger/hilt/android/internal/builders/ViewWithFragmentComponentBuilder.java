package dagger.hilt.android.internal.builders;

/** Stand-in for Hilt Android's ViewWithFragmentComponentBuilder: the type a view-with-fragment component builder extends. */
public interface ViewWithFragmentComponentBuilder {}
