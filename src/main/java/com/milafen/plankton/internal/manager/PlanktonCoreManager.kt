/*
 * Runs SDK startup once: start lets a single caller through. It launches test-device detection,
 * networking, security verification and runtime-info loading. The runtime-info callback marks the
 * manager initialized, flushes queued network requests and notifies analytics. Debug shortcuts are
 * pushed only when LocalLogManager reports a test device.
 */
package com.milafen.plankton.internal.manager

import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.milafen.plankton.R
import com.milafen.plankton.analytics.PlanktonAnalytics2
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.ShortcutActivity
import com.milafen.plankton.internal.security.SecurityChecker

class PlanktonCoreManager(
    private val runtimeInfoManager: RuntimeInfoManager,
    private val planktonAnalytics: PlanktonAnalytics2,
    private val networkManager: NetworkManager,
    private val localLogManager: LocalLogManager,
    private val planktonSecurity: SecurityChecker,
) {
    private var initStarted = false
    private var initialized = false
    val isInitialized: Boolean
        get() = initialized

    val isInitStarted: Boolean
        get() = initStarted

    companion object {
        const val TAG = "PlanktonCoreManager"
    }

    fun start() {
        // Early exit without the lock. The synchronized block re-checks both flags, so only one
        // caller proceeds.
        if (initialized) {
            // Plankton try to initialize multiple times.
            return
        }
        synchronized(this) {
            if (initStarted || initialized) {
                return
            } else {
                initStarted = true
            }
        }

        // The callback fires only for a test device, so the debug shortcuts appear only there.
        localLogManager.initializeAsync {
            addShortcuts()
        }
        networkManager.start()
        planktonSecurity.verifyOnReady()

        // initialized becomes true only when runtime info finishes, not when start returns.
        runtimeInfoManager.initialize {
            initialize()
        }
    }

    /**
     * Sends requests held back before initialization, then tells analytics that startup is done.
     */
    fun completeInitialize() {
        networkManager.flushPendingRequests()
        planktonAnalytics.onInitializeDone()
    }

    fun refreshShortcuts() {
        addShortcuts()
    }
    
    fun getRefreshInterval(): Int {
        return if(!initialized) {
            50400
        }
        else {
            runtimeInfoManager.appInfo.sdkVersionCode
        }
    }

    /**
     * After this runs, isInitStarted reads false and isInitialized reads true.
     */
    private fun initialize() {
        synchronized(this) {
            if (!initialized) {
                // start() checks initialized under the same lock, so a later start() returns
                // without repeating startup.
                initStarted = false
                initialized = true
                completeInitialize()
            }
        }
    }

    private fun addShortcuts() {
        val baseIntent = Intent("android.intent.action.VIEW", Uri.EMPTY, PlanktonApplication.getApplicationContext(), ShortcutActivity::class.java)
        addShortcut(baseIntent, "clear_data", "Clear Data", R.drawable.ic_broom)
        addShortcut(baseIntent, "share_log", "Share Log", R.drawable.ic_share)
    }

    /**
     * The shortcut id is reused as the "action" extra on the intent. pushDynamicShortcut updates a
     * shortcut with the same id instead of adding a duplicate, so refreshShortcuts can run
     * repeatedly.
     */
    private fun addShortcut(baseIntent: Intent, id: String, label: String, icon: Int) {
        val context = PlanktonApplication.getApplicationContext()
        val shortcut = ShortcutInfoCompat.Builder(context, id)
            .setShortLabel(label)
            .setLongLabel(label)
            .setIcon(IconCompat.createWithResource(context, icon))
            .setIntent(baseIntent.putExtra("action", id))
            .build()
        ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
    }
}
