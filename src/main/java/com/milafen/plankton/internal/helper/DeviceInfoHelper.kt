/*
 * Caches device and install identifiers and mirrors each one in a PreferenceStore, so the values
 * survive restarts. The getters fall back to the store when the in-memory field is null or empty,
 * and the setters write through to it. initialize() first creates a random app install id if none
 * exists. It then fetches the advertising id on a background thread when the Google Play services
 * class is present, and finally calls the given callback. The callback may therefore run on the
 * caller's thread or on that background thread.
 */
package com.milafen.plankton.internal.helper

import android.content.Context
import com.milafen.plankton.internal.callback.DoneCallback
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import common.ActivityHolder
import java.util.UUID

class DeviceInfoHelper(private val context: Context,
                       val sharedPrefHelper : PreferenceStore) {

    companion object {
        private const val TAG = "DeviceInfoHelper"

        private const val KEY_AD_ID                     = "adId"
        private const val KEY_IS_AD_ID_LIMITED          = "isAdIdLimited"
        private const val KEY_DEVICE_ID                 = "deviceId"
        private const val KEY_APP_INSTALL_ID            = "appInstallId"
        private const val KEY_APP_METRICA_ID            = "appMetricaId"
    }

    /**
     * Read-through cache: a null or empty field is refilled from the store on each access, and a
     * null read from the store leaves it null.
     */
    var adId : String? = null
        get(): String? {
            if (field.isNullOrEmpty()) {
                field = readSharedPref(KEY_AD_ID)
            }

            return field
        }
        set(value) {
            field = value
            writeSharedPref(KEY_AD_ID, value)
        }

    /**
     * Unlike the other properties, this one reads the store on every get; a stored value always
     * wins, and "unknown" is returned only while nothing has been stored.
     */
    var adIdLimited = "unknown"
        get(): String {
            val value = readSharedPref(KEY_IS_AD_ID_LIMITED)
            if (value !=null ){
                field = value
            }
            return field
        }
        set(value) {
            field = value
            writeSharedPref(KEY_IS_AD_ID_LIMITED, value)
        }

    var deviceId : String? = null
        get(): String? {
            if (field.isNullOrEmpty()) {
                field = readSharedPref(KEY_DEVICE_ID)
            }

            return field
        }
        set(value) {
            field = value
            writeSharedPref(KEY_DEVICE_ID, value)
        }

    var appInstallId : String? = null
        get(): String? {
            if (field.isNullOrEmpty()) {
                field = readSharedPref(KEY_APP_INSTALL_ID)
            }

            return field
        }
        set(value) {
            field = value
            writeSharedPref(KEY_APP_INSTALL_ID, value)
        }

    var appMetricaId : String? = null
        get(): String? {
            if (field.isNullOrEmpty()) {
                field = readSharedPref(KEY_APP_METRICA_ID)
            }

            return field
        }
        set(value) {
            field = value
            writeSharedPref(KEY_APP_METRICA_ID, value)
        }

    private fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }

    private fun readSharedPref(key: String): String? {
        val value = sharedPrefHelper.getString(key)
        LogHelper.logDeveloperDebug(TAG, "Reading from shared pref. key:$key, value:$value")
        return value
    }

    private fun writeSharedPref(key: String, value : String?) {
        LogHelper.logDeveloperDebug(TAG, "Writing to shared pref. key:$key, value:$value")
        sharedPrefHelper.putString(key, value)
    }

    /**
     * Calls back at once when an id is already known or the Play services class is missing;
     * otherwise the blocking lookup runs on a new thread.
     */
    private fun fetchAdId(callback: DoneCallback) {
        if (adId != null) {
            callback.onDone()
            return
        }

        if (!ActivityHolder.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient")) {
            callback.onDone()
            return
        }

        Thread(object: Runnable {
            override fun run() {
                var adIdInfo: AdvertisingIdClient.Info? = null

                try {
                    // Exceptions from the lookup become null here; any other Throwable reaches the
                    // outer catch, which calls back before rethrowing so the caller is not left
                    // waiting.
                    adIdInfo = try {
                        AdvertisingIdClient.getAdvertisingIdInfo(context)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (t: Throwable) {
                    LogHelper.logDeveloperDebug(TAG, "adIdInfo is null.")
                    callback.onDone()
                    throw t
                }

                if (adIdInfo == null) {
                    LogHelper.logDeveloperDebug(TAG, "adIdInfo is null.")
                    callback.onDone()
                    return
                }

                LogHelper.logDeveloperDebug(TAG, "AdvertisingId = ${adIdInfo.id}")
                adId = adIdInfo.id
                // Both setters write through to the store before the callback fires.
                adIdLimited = ActivityHolder.booleanToString(adIdInfo.isLimitAdTrackingEnabled)
                callback.onDone()
            }
        }).start()
    }

    fun initialize(doneCallback: DoneCallback) {
        // Goes through the getter, so an id already saved in the store is kept, and a new UUID is
        // made only when neither memory nor the store holds one.
        if (appInstallId == null) {
            appInstallId = generateUuid()
        }

        fetchAdId(object: DoneCallback {
            override fun onDone() {
                doneCallback.onDone()
            }
        })
    }
}
