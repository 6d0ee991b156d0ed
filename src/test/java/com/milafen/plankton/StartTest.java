package com.milafen.plankton;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.milafen.plankton.internal.PlanktonApplication;
import com.milafen.plankton.internal.PlanktonInitProvider;
import com.milafen.plankton.internal.ShortcutActivity;
import com.milafen.plankton.internal.manager.PlanktonCoreManager;
import dagger.hilt.android.EntryPointAccessors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start as Android and the game run it: manifest Application and init provider, then new Plankton(). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void androidStartsTheGraphAndTheGameGetsEveryService() {
    Application application = RuntimeEnvironment.getApplication();
    assertTrue(application instanceof PlanktonApplication);

    // The init provider took the core manager from the component and called start(); the
    // component keeps one manager, so this is the provider's.
    PlanktonCoreManager manager = EntryPointAccessors
        .fromApplication(application, PlanktonInitProvider.ManagerProvider.class).getManager();
    assertTrue(manager.isInitStarted() || manager.isInitialized());

    Plankton plankton = new Plankton();
    Object[] services = {plankton.ad, plankton.analytics, plankton.remoteConfig,
        plankton.playServices, plankton.rateApp, plankton.sharing, plankton.billing,
        plankton.gameAnalytics, plankton.consentManager, plankton.firebaseMessaging};
    for (Object service : services) {
      assertNotNull(service);
    }
    assertSame(plankton.billing, new Plankton().billing);

    // Android creates the shortcut activity; its field is injected from the same graph.
    ShortcutActivity activity = Robolectric.buildActivity(ShortcutActivity.class).create().get();
    assertSame(plankton.sharing, activity.planktonSharing);
  }
}
