package dagger.hilt.android.internal.builders;

import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.components.ViewModelComponent;

/** Stand-in for Hilt Android's ViewModelComponentBuilder: builds a view-model component for one saved state. */
public interface ViewModelComponentBuilder {
  ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

  ViewModelComponent build();
}
