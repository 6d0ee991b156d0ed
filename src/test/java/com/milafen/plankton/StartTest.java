/*
 * Starts the app under Robolectric the way a device would, then checks the result. The manifest's
 * PlanktonApplication must be the application, and the init provider must have started the core
 * manager from the Hilt graph. new Plankton() must expose every service, and the shortcut activity
 * must share the graph's instances. The two runners split the setup around the application's
 * creation: ManifestProvidersRunner acts before it, and DebugBuildRunner after it. The second test
 * checks that an ActivityCallback hears resume and pause in the order they happen.
 */
package com.milafen.plankton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import com.milafen.plankton.internal.PlanktonApplication;
import com.milafen.plankton.internal.PlanktonInitProvider;
import com.milafen.plankton.internal.ShortcutActivity;
import com.milafen.plankton.internal.callback.ActivityCallback;
import com.milafen.plankton.internal.manager.PlanktonCoreManager;
import dagger.hilt.android.EntryPointAccessors;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/** The start as Android and the game run it: manifest Application and init provider, then new Plankton(). */
@RunWith(StartTest.ManifestProvidersRunner.class)
public class StartTest {
  /**
   * Robolectric's runner, with the manifest's content providers installed between the
   * Application's attachBaseContext and onCreate, as Android does (Robolectric leaves them out
   * unless asked).
   */
  public static class ManifestProvidersRunner extends DebugBuildRunner {
    public ManifestProvidersRunner(Class<?> testClass) throws InitializationError {
      super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod)
        throws Throwable {
      // The environment lives in the sandbox's own class loader, so its setter is found by
      // reflection instead of a typed call.
      Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
      environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
      // Set before super.beforeTest, which builds the application, so the providers are installed
      // during that build.
      super.beforeTest(sandbox, method, bootstrappedMethod);
    }
  }

  /**
   * Robolectric's runner as a debug build: the application's info is debuggable, where the code
   * applies no signature check. Tests begin behind the check; a release run overrides debugBuild().
   */
  public static class DebugBuildRunner extends RobolectricTestRunner {
    public DebugBuildRunner(Class<?> testClass) throws InitializationError {
      super(testClass);
    }

    protected boolean debugBuild() {
      return true;
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod)
        throws Throwable {
      // Called first, so the application exists before its flags change.
      super.beforeTest(sandbox, method, bootstrappedMethod);
      if (debugBuild()) {
        // RuntimeEnvironment is taken from the sandbox's class loader, because that copy holds the
        // test's application. The ApplicationInfo flags field is reached by reflection for the
        // same reason.
        Object application = sandbox.bootstrappedClass(RuntimeEnvironment.class).getMethod("getApplication").invoke(null);
        Object info = application.getClass().getMethod("getApplicationInfo").invoke(application);
        Field flags = info.getClass().getField("flags");
        // ORs the bit in, so the other flags stay as they were. ActivityHolder.isRelease then
        // reports false for every test on this runner.
        flags.setInt(info, flags.getInt(info) | ApplicationInfo.FLAG_DEBUGGABLE);
      }
    }
  }

  @Test
  public void androidStartsTheGraphAndTheGameGetsEveryService() {
    Application application = RuntimeEnvironment.getApplication();
    assertTrue(application instanceof PlanktonApplication);

    // The init provider took the core manager from the component and called start(); the
    // component keeps one manager, so this is the provider's.
    PlanktonCoreManager manager = EntryPointAccessors
        .fromApplication(application, PlanktonInitProvider.ManagerProvider.class).getManager();
    // Either state passes, because start-up may still be running or may already be done when the
    // test reads it.
    assertTrue(manager.isInitStarted() || manager.isInitialized());

    Plankton plankton = new Plankton();
    Object[] services = {plankton.ad, plankton.analytics, plankton.remoteConfig,
        plankton.playServices, plankton.rateApp, plankton.sharing, plankton.billing,
        plankton.gameAnalytics, plankton.consentManager, plankton.firebaseMessaging};
    // A null in any field means that service was not provided to Plankton.
    for (Object service : services) {
      assertNotNull(service);
    }
    // A second Plankton hands back the very same billing object, so billing is one shared
    // instance, not one per Plankton.
    assertSame(plankton.billing, new Plankton().billing);

    // Android creates the shortcut activity; its field is injected from the same graph.
    ShortcutActivity activity = Robolectric.buildActivity(ShortcutActivity.class).create().get();
    // assertSame checks identity, so two equal objects from separate scopes would fail.
    assertSame(plankton.sharing, activity.planktonSharing);
  }

  @Test
  public void activityListenersHearEachResumeAndPause() {
    // Records in arrival order, so the final assert checks the sequence as well as the count.
    List<String> heard = new ArrayList<>();
    ((PlanktonApplication) RuntimeEnvironment.getApplication()).addListener(new ActivityCallback() {
      @Override
      public void onActivityResumed(Activity activity) {
        heard.add("resumed");
      }

      @Override
      public void onActivityPaused(Activity activity) {
        heard.add("paused");
      }
    });
    // The user leaves the game's activity and comes back.
    Robolectric.buildActivity(Activity.class).setup().pause().resume();
    // setup() runs create, start and resume, which gives the first resumed. pause() and resume()
    // add the next two.
    assertEquals(List.of("resumed", "paused", "resumed"), heard);
  }
}
