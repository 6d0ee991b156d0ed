package androidx.lifecycle;

/** Stand-in for AndroidX's ViewModelProvider: the factory types an activity hands out. */
public class ViewModelProvider {
	/** Makes view models. */
	public interface Factory {
		<T extends ViewModel> T create(Class<T> modelClass);
	}

	/** Makes a view model through its no-argument constructor. */
	public static class NewInstanceFactory implements Factory {
		@Override
		public <T extends ViewModel> T create(Class<T> modelClass) {
			try {
				return modelClass.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException("Cannot create an instance of " + modelClass, e);
			}
		}
	}
}
