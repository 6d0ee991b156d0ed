package dagger.hilt.android.internal.builders;

/** Stand-in for Hilt Android's FragmentComponentBuilder: the type a fragment component builder extends. */
public interface FragmentComponentBuilder {}
