package dagger.hilt.android.internal.lifecycle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import java.util.Set;

/**
 * Stand-in for Hilt Android's DefaultViewModelFactories: an injected activity's view-model factory,
 * which makes the view models its component names and leaves every other class to the delegate.
 */
public final class DefaultViewModelFactories {
  private DefaultViewModelFactories() {}

  public static ViewModelProvider.Factory getActivityFactory(
      ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
    return EntryPoints.get(activity, ActivityEntryPoint.class)
        .getHiltInternalFactoryFactory()
        .fromActivity(delegateFactory);
  }

  /** What an activity component serves to make its factory. */
  public interface ActivityEntryPoint {
    InternalFactoryFactory getHiltInternalFactoryFactory();
  }

  /** Holds the injectable view-model class names and the builder of their component. */
  public static final class InternalFactoryFactory {
    private final Set<String> keySet;
    private final ViewModelComponentBuilder viewModelComponentBuilder;

    InternalFactoryFactory(Set<String> keySet, ViewModelComponentBuilder viewModelComponentBuilder) {
      this.keySet = keySet;
      this.viewModelComponentBuilder = viewModelComponentBuilder;
    }

    ViewModelProvider.Factory fromActivity(final ViewModelProvider.Factory delegate) {
      if (keySet.isEmpty()) {
        return delegate;
      }
      return new ViewModelProvider.Factory() {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
          if (!keySet.contains(modelClass.getName())) {
            return delegate.create(modelClass);
          }
          // A fresh component with an empty SavedStateHandle for each view model; Hilt instead
          // fills the handle from the activity's saved state and intent extras.
          Object component = viewModelComponentBuilder.savedStateHandle(new SavedStateHandle()).build();
          return modelClass.cast(EntryPoints.get(component, HiltViewModelFactory.ViewModelFactoriesEntryPoint.class)
              .getHiltViewModelMap().get(modelClass.getName()).get());
        }
      };
    }
  }
}
