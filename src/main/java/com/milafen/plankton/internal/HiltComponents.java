package com.milafen.plankton.internal;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.x_2;

import com.milafen.plankton.Plankton;
import com.milafen.plankton.playservices.SavingServiceInjector;
import com.milafen.plankton.playservices.TransparentActivityInjector;

import java.util.Map;
import java.util.Set;

/**
 * Base types of the Hilt component hierarchy and the modules that bind their builders.
 */
public final class HiltComponents {

  /**
   * Base class for the ServiceComponent.
   */
  public abstract static class ServiceComponent implements
      SavingServiceInjector,
      m4.d_2,
      s4.a_2 {

    /**
     * A builder interface for the ServiceComponent.
     */
    public interface Builder extends p4.d_2 {
      /**
       * Builds the ServiceComponent.
       *
       * @return The built ServiceComponent.
       */
      @Override
      m4.d_2 build();

      /**
       * Sets the service for the component.
       *
       * @param service The service to be used.
       * @return This builder.
       */
      @Override
      p4.d_2 service(Service service);
    }
  }

  /**
   * Base class for the ViewWithFragmentComponent.
   */
  public abstract static class ViewWithFragmentComponent implements m4.g_2, s4.a_2 {

    /**
     * A builder interface for the ViewWithFragmentComponent.
     */
    public interface Builder extends p4.g_2 {
      /**
       * Builds the ViewWithFragmentComponent instance.
       *
       * @return The built ViewWithFragmentComponent instance.
       */
      m4.g_2 build();

      /**
       * Sets the view for the component.
       *
       * @param view The view.
       * @return This builder.
       */
      p4.g_2 view(View view);
    }
  }

  /**
   * Base class for the FragmentComponent.
   */
  public abstract static class FragmentComponent implements
      m4.c_2,
      s4.a_2 {
    /**
     * A builder interface for the FragmentComponent.
     */
    public interface Builder extends p4.c_2 {
      /**
       * Builds the FragmentComponent.
       *
       * @return The built FragmentComponent.
       */
      m4.c_2 build();
      /**
       * Sets the fragment for the component.
       *
       * @param fragment The fragment.
       * @return This builder.
       */
      p4.c_2 fragment(Fragment fragment);
    }

    /**
     * Child builders follow the component nesting: Singleton creates ActivityRetained and Service,
     * ActivityRetained creates Activity, Activity creates Fragment, ViewModel and View, and
     * Fragment creates ViewWithFragment.
     */
    public abstract q4.a_2.b_2 getHiltInternalFactoryFactory();

    /** Returns a new ViewWithFragmentComponent builder. */
    public abstract p4.g_2 viewWithFragmentComponentBuilder();
  }

  /**
   * Base class for the ViewComponent.
   */
  public abstract static class ViewComponent implements
      m4.e_2,
      s4.a_2 {
    /**
     * A builder interface for the ViewComponent.
     */
    public interface Builder extends p4.e_2 {
      /**
       * Builds the ViewComponent.
       *
       * @return The built ViewComponent.
       */
      m4.e_2 build();
      /**
       * Sets the view for the component.
       *
       * @param view The view.
       * @return This builder.
       */
      p4.e_2 view(View view);
    }
  }

  /**
   * Base class for the ViewModelComponent.
   */
  public abstract static class ViewModelComponent implements
      m4.f_2,
      q4.c_2.b_2,
      s4.a_2 {
    /**
     * A builder interface for the ViewModelComponent.
     */
    public interface Builder extends p4.f_2 {
      /**
       * Builds the ViewModelComponent.
       *
       * @return The built ViewModelComponent.
       */
      @Override
      m4.f_2 build();

      /**
       * Sets the saved state handle for the component.
       *
       * @param savedStateHandle The saved state handle.
       * @return This builder.
       */
      @Override
      p4.f_2 savedStateHandle(
          x_2 savedStateHandle
      );
    }

    /** Returns the view model providers by key. */
    @Override
    public abstract Map<String, m5.a_2<e0_2>> getHiltViewModelMap();
  }

  /**
   * Base class for the ActivityComponent.
   */
  public abstract static class ActivityComponent implements
      ShortcutActivityInjector,
      TransparentActivityInjector,
      m4.a_2,
      q4.a_2.a_3,
      s4.a_2 {

    /**
     * A builder interface for the ActivityComponent.
     */
    public interface Builder extends p4.a_2 {
      /**
       * Builds the ActivityComponent.
       *
       * @return The built ActivityComponent.
       */
      @Override
      m4.a_2 build();
      /**
       * Sets the activity for the component.
       *
       * @param activity The activity.
       * @return This builder.
       */
      @Override
      p4.a_2 activity(Activity activity);
    }

    /**
     * ActivityComponent implements ShortcutActivityInjector and TransparentActivityInjector.
     * PlanktonBaseActivity casts its generated component to ShortcutActivityInjector, so dropping
     * that interface fails at runtime with ClassCastException.
     */
    @Override
    public abstract q4.a_2.b_2 getHiltInternalFactoryFactory();

    /** Returns the keys for the view models. */
    public abstract Set<String> getViewModelKeys();

    /** Returns a new FragmentComponent builder. */
    public abstract p4.c_2 fragmentComponentBuilder();

    /** Returns a new ViewModelComponent builder. */
    public abstract p4.f_2 getViewModelComponentBuilder();

    /** Returns a new ViewComponent builder. */
    public abstract p4.e_2 viewComponentBuilder();
  }

  /**
   * Base class for the ActivityRetainedComponent.
   */
  public abstract static class ActivityRetainedComponent implements
      m4.b_2,
      dagger.hilt.android.internal.managers.a_2.a_3,
      dagger.hilt.android.internal.managers.b_2.d_2,
      s4.a_2 {
    /**
     * A builder interface for the ActivityRetainedComponent.
     */
    public interface Builder extends p4.b_2 {
      /**
       * Builds the ActivityRetainedComponent.
       *
       * @return The built ActivityRetainedComponent.
       */
      @Override
      m4.b_2 build();
    }

    /** Returns the retained lifecycle of this component. */
    @Override
    public abstract l4.a_2 getActivityRetainedLifecycle();

    /** Returns a new ActivityComponent builder. */
    @Override
    public abstract p4.a_2 activityComponentBuilder();
  }

  /**
   * Base class for the SingletonComponent.
   */
  public abstract static class SingletonComponent implements
      Plankton.PlanktonEntryPoint,
      ApplicationInjector,
      PlanktonInitProvider.ManagerProvider,
      dagger.hilt.android.internal.managers.b_2.b_3,
      dagger.hilt.android.internal.managers.f_2.a_2,
      s4.a_2 {

    /**
     * SingletonComponent implements ApplicationInjector, which PlanktonBaseApplication casts its
     * component to. As a Set<Boolean> this return holds at most two values, true and false, and
     * may be empty.
     */
    public abstract Set<Boolean> getDisableFragmentGetContextFix();

    /** Returns a new ActivityRetainedComponent builder. */
    @Override
    public abstract p4.b_2 retainedComponentBuilder();

    /** Returns a new ServiceComponent builder. */
    @Override
    public abstract p4.d_2 serviceComponentBuilder();
  }

  /**
   * Binds the ServiceComponent builder.
   */
  public interface ServiceBuilderModule {
    /**
     * Each bindBuilder maps a component's concrete Builder to the p4 builder type it extends; in
     * this and the modules below, the parameter and return types must stay paired.
     */
    p4.d_2 bindBuilder(ServiceComponent.Builder builder);
  }

  /**
   * Binds the ActivityComponent builder.
   */
  public interface ActivityBuilderModule {
    p4.a_2 bindBuilder(ActivityComponent.Builder builder);
  }

  /**
   * Binds the ViewWithFragmentComponent builder.
   */
  public interface ViewWithFragmentBuilderModule {
    p4.g_2 bindBuilder(ViewWithFragmentComponent.Builder builder);
  }

  /**
   * Binds the FragmentComponent builder.
   */
  public interface FragmentBuilderModule {
    p4.c_2 bindBuilder(FragmentComponent.Builder builder);
  }

  /**
   * Binds the ViewComponent builder.
   */
  public interface ViewBuilderModule {
    p4.e_2 bindBuilder(ViewComponent.Builder builder);
  }

  /**
   * Binds the ViewModelComponent builder.
   */
  public interface ViewModelBuilderModule {
    p4.f_2 bindBuilder(ViewModelComponent.Builder builder);
  }

  /**
   * Binds the ActivityRetainedComponent builder.
   */
  public interface ActivityRetainedBuilderModule {
    /**
     * ActivityRetainedComponent.Builder declares only build(), with no instance setter, so unlike
     * ActivityComponent this component is created without an Activity.
     */
    p4.b_2 bindBuilder(ActivityRetainedComponent.Builder builder);
  }
}
