package dagger.hilt.android.internal.builders;

/** Stand-in for Hilt Android's ViewComponentBuilder: the type a view component builder extends. */
public interface ViewComponentBuilder {}
