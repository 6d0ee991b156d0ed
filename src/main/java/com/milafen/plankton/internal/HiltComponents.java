package com.milafen.plankton.internal;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.SavedStateHandle;

import com.milafen.plankton.Plankton;
import com.milafen.plankton.playservices.SavingServiceInjector;
import com.milafen.plankton.playservices.TransparentActivityInjector;

import java.util.Map;
import java.util.Set;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import javax.inject.Provider;

/**
 * Base types of the Hilt component hierarchy and the modules that bind their builders.
 */
public final class HiltComponents {

  /**
   * Base class for the ServiceComponent.
   */
  public abstract static class ServiceComponent implements
      SavingServiceInjector,
      dagger.hilt.android.components.ServiceComponent,
      GeneratedComponent {

    /**
     * A builder interface for the ServiceComponent.
     */
    public interface Builder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
      /**
       * Builds the ServiceComponent.
       *
       * @return The built ServiceComponent.
       */
      @Override
      dagger.hilt.android.components.ServiceComponent build();

      /**
       * Sets the service for the component.
       *
       * @param service The service to be used.
       * @return This builder.
       */
      @Override
      dagger.hilt.android.internal.builders.ServiceComponentBuilder service(Service service);
    }
  }

  /**
   * Base class for the ViewWithFragmentComponent.
   */
  public abstract static class ViewWithFragmentComponent implements dagger.hilt.android.components.ViewWithFragmentComponent, GeneratedComponent {

    /**
     * A builder interface for the ViewWithFragmentComponent.
     */
    public interface Builder extends dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
      /**
       * Builds the ViewWithFragmentComponent instance.
       *
       * @return The built ViewWithFragmentComponent instance.
       */
      dagger.hilt.android.components.ViewWithFragmentComponent build();

      /**
       * Sets the view for the component.
       *
       * @param view The view.
       * @return This builder.
       */
      dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder view(View view);
    }
  }

  /**
   * Base class for the FragmentComponent.
   */
  public abstract static class FragmentComponent implements
      dagger.hilt.android.components.FragmentComponent,
      GeneratedComponent {
    /**
     * A builder interface for the FragmentComponent.
     */
    public interface Builder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
      /**
       * Builds the FragmentComponent.
       *
       * @return The built FragmentComponent.
       */
      dagger.hilt.android.components.FragmentComponent build();
      /**
       * Sets the fragment for the component.
       *
       * @param fragment The fragment.
       * @return This builder.
       */
      dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(Fragment fragment);
    }

    /**
     * Child builders follow the component nesting: Singleton creates ActivityRetained and Service,
     * ActivityRetained creates Activity, Activity creates Fragment, ViewModel and View, and
     * Fragment creates ViewWithFragment.
     */
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    /** Returns a new ViewWithFragmentComponent builder. */
    public abstract dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();
  }

  /**
   * Base class for the ViewComponent.
   */
  public abstract static class ViewComponent implements
      dagger.hilt.android.components.ViewComponent,
      GeneratedComponent {
    /**
     * A builder interface for the ViewComponent.
     */
    public interface Builder extends dagger.hilt.android.internal.builders.ViewComponentBuilder {
      /**
       * Builds the ViewComponent.
       *
       * @return The built ViewComponent.
       */
      dagger.hilt.android.components.ViewComponent build();
      /**
       * Sets the view for the component.
       *
       * @param view The view.
       * @return This builder.
       */
      dagger.hilt.android.internal.builders.ViewComponentBuilder view(View view);
    }
  }

  /**
   * Base class for the ViewModelComponent.
   */
  public abstract static class ViewModelComponent implements
      dagger.hilt.android.components.ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * A builder interface for the ViewModelComponent.
     */
    public interface Builder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
      /**
       * Builds the ViewModelComponent.
       *
       * @return The built ViewModelComponent.
       */
      @Override
      dagger.hilt.android.components.ViewModelComponent build();

      /**
       * Sets the saved state handle for the component.
       *
       * @param savedStateHandle The saved state handle.
       * @return This builder.
       */
      @Override
      dagger.hilt.android.internal.builders.ViewModelComponentBuilder savedStateHandle(
          SavedStateHandle savedStateHandle
      );
    }

    /** Returns the view model providers by key. */
    @Override
    public abstract Map<String, Provider<ViewModel>> getHiltViewModelMap();
  }

  /**
   * Base class for the ActivityComponent.
   */
  public abstract static class ActivityComponent implements
      ShortcutActivityInjector,
      TransparentActivityInjector,
      dagger.hilt.android.components.ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      GeneratedComponent {

    /**
     * A builder interface for the ActivityComponent.
     */
    public interface Builder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
      /**
       * Builds the ActivityComponent.
       *
       * @return The built ActivityComponent.
       */
      @Override
      dagger.hilt.android.components.ActivityComponent build();
      /**
       * Sets the activity for the component.
       *
       * @param activity The activity.
       * @return This builder.
       */
      @Override
      dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(Activity activity);
    }

    /**
     * ActivityComponent implements ShortcutActivityInjector and TransparentActivityInjector.
     * PlanktonBaseActivity casts its generated component to ShortcutActivityInjector, so dropping
     * that interface fails at runtime with ClassCastException.
     */
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    /** Returns the keys for the view models. */
    public abstract Set<String> getViewModelKeys();

    /** Returns a new FragmentComponent builder. */
    public abstract dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder();

    /** Returns a new ViewModelComponent builder. */
    public abstract dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder();

    /** Returns a new ViewComponent builder. */
    public abstract dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder();
  }

  /**
   * Base class for the ActivityRetainedComponent.
   */
  public abstract static class ActivityRetainedComponent implements
      dagger.hilt.android.components.ActivityRetainedComponent,
      dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * A builder interface for the ActivityRetainedComponent.
     */
    public interface Builder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
      /**
       * Builds the ActivityRetainedComponent.
       *
       * @return The built ActivityRetainedComponent.
       */
      @Override
      dagger.hilt.android.components.ActivityRetainedComponent build();
    }

    /** Returns the retained lifecycle of this component. */
    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

    /** Returns a new ActivityComponent builder. */
    @Override
    public abstract dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder();
  }

  /**
   * Base class for the SingletonComponent.
   */
  public abstract static class SingletonComponent implements
      Plankton.PlanktonComponent,
      ApplicationInjector,
      PlanktonInitProvider.ManagerProvider,
      dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
      dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      GeneratedComponent {

    /**
     * SingletonComponent implements ApplicationInjector, which PlanktonBaseApplication casts its
     * component to. As a Set<Boolean> this return holds at most two values, true and false, and
     * may be empty.
     */
    public abstract Set<Boolean> getDisableFragmentGetContextFix();

    /** Returns a new ActivityRetainedComponent builder. */
    @Override
    public abstract dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder();

    /** Returns a new ServiceComponent builder. */
    @Override
    public abstract dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder();
  }

  /**
   * Binds the ServiceComponent builder.
   */
  public interface ServiceBuilderModule {
    /**
     * Each bindBuilder maps a component's concrete Builder to the Hilt builder type it extends; in
     * this and the modules below, the parameter and return types must stay paired.
     */
    dagger.hilt.android.internal.builders.ServiceComponentBuilder bindBuilder(ServiceComponent.Builder builder);
  }

  /**
   * Binds the ActivityComponent builder.
   */
  public interface ActivityBuilderModule {
    dagger.hilt.android.internal.builders.ActivityComponentBuilder bindBuilder(ActivityComponent.Builder builder);
  }

  /**
   * Binds the ViewWithFragmentComponent builder.
   */
  public interface ViewWithFragmentBuilderModule {
    dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder bindBuilder(ViewWithFragmentComponent.Builder builder);
  }

  /**
   * Binds the FragmentComponent builder.
   */
  public interface FragmentBuilderModule {
    dagger.hilt.android.internal.builders.FragmentComponentBuilder bindBuilder(FragmentComponent.Builder builder);
  }

  /**
   * Binds the ViewComponent builder.
   */
  public interface ViewBuilderModule {
    dagger.hilt.android.internal.builders.ViewComponentBuilder bindBuilder(ViewComponent.Builder builder);
  }

  /**
   * Binds the ViewModelComponent builder.
   */
  public interface ViewModelBuilderModule {
    dagger.hilt.android.internal.builders.ViewModelComponentBuilder bindBuilder(ViewModelComponent.Builder builder);
  }

  /**
   * Binds the ActivityRetainedComponent builder.
   */
  public interface ActivityRetainedBuilderModule {
    /**
     * ActivityRetainedComponent.Builder declares only build(), with no instance setter, so unlike
     * ActivityComponent this component is created without an Activity.
     */
    dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder bindBuilder(ActivityRetainedComponent.Builder builder);
  }
}
