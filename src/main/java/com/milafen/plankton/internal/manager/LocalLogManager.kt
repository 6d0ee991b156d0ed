/*
 * Decides on a background thread whether this device is a test device by matching its advertising
 * ID against a bundled list and then against a remote-config list. initializeAsync stores a
 * callback, resolves the ID and checks the local list. Only if that fails does it register a
 * remote-config listener and force a fetch. A match enables debug logging, starts file logging and
 * runs the callback. A remote miss disables the log writer.
 */
package com.milafen.plankton.internal.manager

import android.os.AsyncTask
import com.milafen.plankton.R
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.helper.PlanktonLogWriter
import com.milafen.plankton.remoteconfig.PlanktonRemoteConfig
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.concurrent.atomic.AtomicBoolean

class LocalLogManager(
    private val planktonRemoteConfig: PlanktonRemoteConfig,
    private val runtimeInfoManager: RuntimeInfoManager,
) {
    /**
     * Assigned in initializeAsync before the background task starts, so onTestDevice can always
     * read it.
     */
    private lateinit var onTestDeviceCallback: () -> Unit
    /**
     * Written on the background path and read after the local check to skip the remote fetch once
     * a match is found.
     */
    private val testDeviceDetected = AtomicBoolean(false)
    private var adId: String = ""
    private var testAdIds: Set<String> = mutableSetOf()

    companion object {
        const val TAG = "LocalLogManager"
        const val TEST_DEVICES_KEY = "plankton_test_devices"
    }

    private fun fetchRemoteTestDevices() {
        planktonRemoteConfig.registerForRemoteConfig {
            // Parses a comma-separated value, for example "a, b ,,c" becomes {"a", "b", "c"};
            // blank entries are dropped.
            testAdIds =
                planktonRemoteConfig.getRemoteConfigValue(
                    TEST_DEVICES_KEY,
                    ""
                ).split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
            LogHelper.logDeveloperDebug(
                TAG,
                "Remote test adIds(${testAdIds.size} ids): $testAdIds"
            )
            if (isTestDevice()) {
                onTestDevice()
            } else {
                disableFileLogging()
            }
        }
        // Registration happens before the forced fetch so that the listener sees the fetched
        // value.
        planktonRemoteConfig.fetchRemoteConfig(true)
    }

    private fun disableFileLogging() {
        PlanktonLogWriter.disable()
    }

    private fun onTestDevice() {
        LogHelper.enableDebug()
        LogHelper.enableDeveloperDebug()
        testDeviceDetected.set(true)
        LogHelper.logDeveloperDebug(TAG, "This device is a test device with adId: $adId")
        setupFileLogging()
        this.onTestDeviceCallback()
    }

    private fun isTestDevice(): Boolean {
        return testAdIds.contains(adId)
    }

    /**
     * A null ID from runtimeInfoManager is turned into an exception so it shares the fallback path
     * with real failures. If the fallback lookup also throws, the error reaches initializeAsync's
     * catch block.
     */
    private fun fetchAdId(): String {
        return try {
            runtimeInfoManager.deviceInfo.adId ?: throw Exception("AdId is null")
        } catch (e: Exception) {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(PlanktonApplication.getApplicationContext())
            adInfo.id ?: ""
        }
    }

    private fun setupFileLogging() {
        // Prevents a second start and a repeated version log if onTestDevice runs more than once.
        if(!PlanktonLogWriter.started) {
            PlanktonLogWriter.start()
            runtimeInfoManager.logSdkVersion()
        }
    }

    fun initializeAsync(callback: () -> Unit) {
        onTestDeviceCallback = callback
        // The advertising ID lookup blocks, so all detection work runs off the calling thread.
        AsyncTask.execute {
            try {
                adId = fetchAdId()
                LogHelper.logDeveloperDebug(TAG, "DeviceAdId: $adId")
                loadLocalTestIds()
                if (!testDeviceDetected.get()) {
                    fetchRemoteTestDevices()
                }
            } catch (e: Exception) {
                LogHelper.logDeveloperError(TAG, "Failed to initialize LocalLogManager", e)
                e.printStackTrace()
            }
        }
    }

    private fun loadLocalTestIds() {
        testAdIds = PlanktonApplication.getApplicationContext().resources
            .getStringArray(R.array.plankton_test_device_ad_ids)
            .toMutableSet()
        LogHelper.logDeveloperDebug(
            TAG,
            "Local test adIds(${testAdIds.size} ids): $testAdIds"
        )
        if (isTestDevice()) {
            onTestDevice()
        }
    }

}
