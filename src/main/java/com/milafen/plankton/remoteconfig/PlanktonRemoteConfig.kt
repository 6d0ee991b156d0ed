package com.milafen.plankton.remoteconfig

import com.milafen.plankton.internal.aspect.AspectType
import com.milafen.plankton.internal.aspect.Logged
import com.milafen.plankton.internal.aspect.Tracked
import com.milafen.plankton.internal.callback.DoneCallback
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.unity.UnityMessenger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import org.json.JSONObject

/**
 * A class for fetching remote config data
 */
class PlanktonRemoteConfig {

    /**
     * Firebase.remoteConfig is first read on first use, not when this class is constructed.
     */
    private val remoteConfigLazy: Lazy<FirebaseRemoteConfig> = lazy { Firebase.remoteConfig }

    /**
     * Get the RemoteConfig
     */
    fun getRemoteConfig(): FirebaseRemoteConfig {
        return remoteConfigLazy.value
    }

    /**
     * Callbacks are never removed, and each completed internal fetch calls every one of them in
     * the order they were registered.
     */
    private val callbacks = mutableListOf<DoneCallback>()

    /**
     * Notify all callbacks
     */
    fun notifyCallbacks() {
        callbacks.forEach { callback ->
            callback.onDone()
        }
    }

    /**
     * Fetch the data from RemoteConfig
     * @return the value for the given key, or defaultValue if the value is empty
     */
    @Tracked
    @Logged(type = AspectType.FirebaseRemoteConfig)
    fun getRemoteConfigValue(key: String, defaultValue: String): String {
        LogHelper.logDebug(
                "PlanktonRemoteConfig",
                "Getting remoteConfigValue for key: $key with default value of: $defaultValue"
        )
        // Firebase returns an empty string for a key it doesn't know, so a key that is missing or
        // set to an empty value both yield defaultValue.
        return getRemoteConfig().getValue(key).asString().ifEmpty { defaultValue }
    }

    /**
     * Add callback for FetchCompletion
     */
    internal fun registerForRemoteConfig(callback: DoneCallback) {
        callbacks.add(callback)
    }

    /**
     * Set the RemoteConfigMinimumFetchInterval
     * @param interval The interval in seconds
     */
    @Tracked
    @Logged(type = AspectType.FirebaseRemoteConfig)
    fun setRemoteConfigMinimumFetchInterval(interval: Long) {
        getRemoteConfig().setConfigSettingsAsync(remoteConfigSettings {
            minimumFetchIntervalInSeconds = interval
        })
    }

    /**
     * Fetches the config values from remote
     * @param internalCall true to log the result and notify the registered callbacks
     * instead of sending it to Unity
     */
    @Tracked
    @Logged(methodName = "OnRemoteConfigFetchFailed", type = AspectType.FirebaseRemoteConfig)
    @JvmOverloads
    fun fetchRemoteConfig(internalCall: Boolean = false) {
        getRemoteConfig()
                .fetchAndActivate()
                .addOnCompleteListener(FetchCompleteListener(this, internalCall))
    }

    /**
     * Handles the success and failure callbacks
     */
    private class FetchCompleteListener<TResult>(
        private val config: PlanktonRemoteConfig,
        private val internalCall: Boolean
    ) : OnCompleteListener<TResult> {
        override fun onComplete(task: Task<TResult>) {
            // If the fetching was successful
            if (task.isSuccessful) {
                val json = JSONObject()
                // Populate the json object with our values
                config.getRemoteConfig().all.forEach {
                    // Every value becomes a string, so numbers and booleans reach the receiver as
                    // text.
                    json.put(it.key, it.value.asString())
                }
                // Send json to Unity
                if (!internalCall) {
                    // The JSON is indented by 4 spaces.
                    UnityMessenger.RemoteConfigEvents.sendFetched(json.toString(4))
                    return
                }
                LogHelper.logDebug("PlanktonRemoteConfig", "Fetched data: ${json.toString(4)}", true)
            } else { // task was not a success
                if (!internalCall) {
                    UnityMessenger.RemoteConfigEvents.sendFetchFailed()
                    return
                }
                LogHelper.logDebug("PlanktonRemoteConfig", "Failed to fetch remote config", true)
            }
            // Only internal calls reach this point, on both success and failure, so registered
            // callbacks learn that the fetch finished but not whether it succeeded. Unity-bound
            // fetches return early and never notify them.
            config.notifyCallbacks()
        }
    }

    companion object {
        const val TAG = "PlanktonRemoteConfig"
        const val DEFAULT_FLAGS = 4
    }
}
