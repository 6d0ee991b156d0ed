package dagger.hilt.android.internal.managers;

/** Stand-in for Hilt Android's ComponentSupplier: makes the application's component when first asked. */
public interface ComponentSupplier {
  Object get();
}
