package androidx.activity.result;

/** Stand-in for AndroidX's activity result launcher. */
public abstract class ActivityResultLauncher<I> {
	public abstract void launch(I input);
}
