package dagger.hilt.android.internal.lifecycle;

import androidx.lifecycle.ViewModel;
import java.util.Map;
import javax.inject.Provider;

/** Stand-in for Hilt Android's HiltViewModelFactory: the entry point a view-model component serves. */
public final class HiltViewModelFactory {
  private HiltViewModelFactory() {}

  /** The view models a view-model component can make, by class name. */
  public interface ViewModelFactoriesEntryPoint {
    Map<String, Provider<ViewModel>> getHiltViewModelMap();
  }
}
