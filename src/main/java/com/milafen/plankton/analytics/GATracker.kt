/*
 * Connects an app to the GameAnalytics SDK through a single readiness flag. initialize parses a
 * JSON string into GameAnalyticsConfig, checks that both keys are present and that the SDK class
 * can be found, and logs the config with the secret key masked. It then applies the optional
 * settings, starts the SDK, sets the flag and tells Unity. Every public method except
 * getDependencies checks that flag first; before initialization the queries return false or an
 * empty string and the event methods do nothing. Event methods call the SDK overload that takes
 * fields only when fields is non-empty.
 */
package com.milafen.plankton.analytics

import com.milafen.plankton.internal.aspect.Tracked
import com.milafen.plankton.internal.data.GameAnalyticsConfig
import com.milafen.plankton.internal.helper.GsonHelper
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.unity.UnityMessenger
import com.gameanalytics.sdk.GameAnalytics
import com.milafen.plankton.analytics.PlanktonAnalytics
import org.json.JSONObject

/**
 * Forwards analytics calls to the GameAnalytics SDK once it has been initialized from a JSON config.
 * Every call made before initialization is logged and ignored.
 */
class GATracker {

    companion object {
        private const val TAG = "GATracker"
        private const val NOT_INITIALIZED_MESSAGE = "You need to initialize GameAnalytics before making requests."
        /**
         * Shared by getDependencies and hasDependencies, so the class reported as required is the
         * same one checked at runtime.
         */
        private const val GAME_ANALYTICS_CLASS = "com.gameanalytics.sdk.GameAnalytics"
    }

    /**
     * Set to true only after GameAnalytics.initialize returns; no shown code sets it back to
     * false.
     */
    private var initialized = false

    @Tracked
    fun initialize(json: String) {
        LogHelper.logDebug(TAG, "initialize called.")

        // readConfig returns null on a parse failure; the null gameKey it then passes makes
        // hasDependencies fail, so initialize returns early.
        val config = readConfig(json)
        if (!hasDependencies(config?.gameKey, config?.secretKey)) {
            LogHelper.logWarning(TAG, "Failed to initialize GameAnalytics")
            return
        }

        LogHelper.logDebug(TAG, "Game key: ${config?.gameKey}, Secret key: ***")
        // Re-parses the raw input with org.json and pretty-prints it with an indent of 4 spaces,
        // purely for the debug log below.
        val configDump = JSONObject(json).toString(4)
        // Replaces every occurrence of the secret key text in the dump, so {"secretKey":"abc"} is
        // logged with "***" in place of abc; the unmasked dump is only the fallback for a null
        // key.
        LogHelper.logDebug(TAG, "GameAnalyticsConfig: ${config?.secretKey?.let { configDump.replace(it, "***") } ?: configDump}")

        // After the check above, config cannot be null here: a null config gives a null gameKey,
        // which fails hasDependencies.
        if (config != null) {
            // Each setting is applied only when present in the JSON, and all of them are applied
            // before GameAnalytics.initialize is called; the lists are spread into the SDK's
            // vararg parameters with toTypedArray.
            config.infoLog?.let { GameAnalytics.setEnabledInfoLog(it) }
            config.verboseLog?.let { GameAnalytics.setEnabledVerboseLog(it) }
            config.resourceCurrencies?.let { GameAnalytics.configureAvailableResourceCurrencies(*it.toTypedArray()) }
            config.resourceItemTypes?.let { GameAnalytics.configureAvailableResourceItemTypes(*it.toTypedArray()) }
            config.customDimensions01?.let { GameAnalytics.configureAvailableCustomDimensions01(*it.toTypedArray()) }
            config.customDimensions02?.let { GameAnalytics.configureAvailableCustomDimensions02(*it.toTypedArray()) }
            config.customDimensions03?.let { GameAnalytics.configureAvailableCustomDimensions03(*it.toTypedArray()) }
            config.buildVersion?.let { GameAnalytics.configureBuild(it) }
            config.userId?.let { GameAnalytics.configureUserId(it) }

            // Uses the context held by PlanktonAnalytics together with the two keys that
            // hasDependencies has already confirmed are non-empty.
            GameAnalytics.initialize(PlanktonAnalytics.context, config.gameKey, config.secretKey)
            // The flag is set before Unity is notified, so any call that the Unity message
            // triggers already passes the readiness check.
            initialized = true
            sendInitializedToUnity()
        }
    }

    /**
     * A null dimension is passed to the SDK unchanged; before initialization the value is dropped,
     * not stored for later.
     */
    @Tracked
    fun setCustomDimension01(customDimension: String?) {
        LogHelper.logDebug(TAG, "Set customDimension01: $customDimension")
        if (!initialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }
        GameAnalytics.setCustomDimension01(customDimension)
    }

    /**
     * Same guard and pass-through as setCustomDimension01, for the second dimension slot.
     */
    @Tracked
    fun setCustomDimension02(customDimension: String?) {
        LogHelper.logDebug(TAG, "Set customDimension02: $customDimension")
        if (!initialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }
        GameAnalytics.setCustomDimension02(customDimension)
    }

    /**
     * Same guard and pass-through for the third dimension slot.
     */
    @Tracked
    fun setCustomDimension03(customDimension: String?) {
        LogHelper.logDebug(TAG, "Set customDimension03: $customDimension")
        if (!initialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }
        GameAnalytics.setCustomDimension03(customDimension)
    }

    /**
     * Returns false both when not initialized and when the SDK reports its configs as not ready,
     * so callers cannot tell these two cases apart.
     */
    @Tracked
    fun isRemoteConfigsReady(): Boolean {
        LogHelper.logDebug(TAG, "Checking isRemoteConfigsReady...")
        if (!initialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return false
        }
        return GameAnalytics.isRemoteConfigsReady()
    }

    /**
     * Before initialization this returns an empty string, not defaultValue: key "speed" with
     * default "1" yields "" until initialize succeeds.
     */
    @Tracked
    fun getRemoteConfigsValueAsString(key: String?, defaultValue: String): String {
        LogHelper.logDebug(TAG, "Getting remoteConfigsValueAsString for key=$key, defaultValue=$defaultValue")
        if (!initialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return ""
        }
        return GameAnalytics.getRemoteConfigsValueAsString(key, defaultValue)
    }

    /**
     * Returns an empty string until initialized; after that it returns whatever the SDK reports.
     */
    @Tracked
    fun getABTestingId(): String {
        LogHelper.logDebug(TAG, "Getting ABTestingId...")
        if (!initialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return ""
        }
        return GameAnalytics.getABTestingId()
    }

    /**
     * Returns an empty string until initialized, like getABTestingId.
     */
    @Tracked
    fun getABTestingVariantId(): String {
        LogHelper.logDebug(TAG, "Getting ABTestingVariantId...")
        if (!initialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return ""
        }
        return GameAnalytics.getABTestingVariantId()
    }

    @Tracked
    @JvmOverloads
    fun addDesignEvent(eventId: String, fields: String? = null, mergeFields: Boolean = false) {
        LogHelper.logDebug(TAG, "New designEvent: eventId=$eventId, fields=$fields, mergeFields=$mergeFields")
        if (!initialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }
        if (fields.isNullOrEmpty()) {
            GameAnalytics.addDesignEvent(eventId)
        } else {
            GameAnalytics.addDesignEvent(eventId, fields, mergeFields)
        }
    }

    /**
     * Passes the map straight to the SDK, with no empty check; an empty map still goes through
     * this overload.
     */
    @Tracked
    fun addDesignEvent(eventId: String, customFields: Map<String, Any>) {
        LogHelper.logDebug(TAG, "New designEvent: eventId=$eventId, customFields=$customFields")
        if (!initialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }
        GameAnalytics.addDesignEvent(eventId, customFields)
    }

    @Tracked
    fun addDesignEventWithValue(eventId: String, value: Float, fields: String? = null, mergeFields: Boolean = false) {
        LogHelper.logDebug(TAG, "New designEventWithValue: eventId=$eventId, value=$value, fields=$fields, " +
            "mergeFields=$mergeFields")
        if (!initialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }
        if (fields.isNullOrEmpty()) {
            GameAnalytics.addDesignEvent(eventId, value)
        } else {
            GameAnalytics.addDesignEvent(eventId, value, fields, mergeFields)
        }
    }

    /**
     * severity is passed through as an Int unchanged; this wrapper does no range check or mapping.
     */
    @Tracked
    @JvmOverloads
    fun addErrorEvent(severity: Int, message: String, fields: String? = null, mergeFields: Boolean = false) {
        LogHelper.logDebug(TAG, "New errorEvent: severity=$severity, message=$message, fields=$fields, " +
            "mergeFields=$mergeFields")
        if (!initialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }
        if (fields.isNullOrEmpty()) {
            GameAnalytics.addErrorEvent(severity, message)
        } else {
            GameAnalytics.addErrorEvent(severity, message, fields, mergeFields)
        }
    }

    /**
     * adAction and adType are forwarded as raw integers; this wrapper does no validation.
     */
    @Tracked
    @JvmOverloads
    fun addAdEvent(adAction: Int, adType: Int, adSdkName: String, adPlacement: String, fields: String? = null,
                   mergeFields: Boolean = false) {
        LogHelper.logDebug(TAG, "New adEvent: adAction=$adAction, adType=$adType, adSdkName=$adSdkName, " +
            "adPlacement=$adPlacement, fields=$fields, mergeFields=$mergeFields")
        if (!initialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }
        if (fields.isNullOrEmpty()) {
            GameAnalytics.addAdEvent(adAction, adType, adSdkName, adPlacement)
        } else {
            GameAnalytics.addAdEvent(adAction, adType, adSdkName, adPlacement, fields, mergeFields)
        }
    }

    /**
     * flowType is forwarded as a raw integer; currency and itemType are not checked against the
     * lists configured during initialize.
     */
    @Tracked
    @JvmOverloads
    fun addResourceEvent(flowType: Int, currency: String, amount: Float, itemType: String, itemId: String,
                         fields: String? = null, mergeFields: Boolean = false) {
        LogHelper.logDebug(TAG, "New resourceEvent: flowType=$flowType, currency=$currency, amount=$amount, " +
            "itemType=$itemType, item_id=$itemId, fields=$fields, mergeFields=$mergeFields")
        if (!initialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }
        if (fields.isNullOrEmpty()) {
            GameAnalytics.addResourceEvent(flowType, currency, amount, itemType, itemId)
        } else {
            GameAnalytics.addResourceEvent(flowType, currency, amount, itemType, itemId, fields, mergeFields)
        }
    }

    /**
     * amount is an Int forwarded unchanged to the SDK.
     */
    @Tracked
    @JvmOverloads
    fun addBusinessEvent(currency: String, amount: Int, itemType: String, itemId: String, cartType: String,
                         fields: String? = null, mergeFields: Boolean = false) {
        LogHelper.logDebug(TAG, "New businessEvent: currency=$currency, amount=$amount, itemType=$itemType, " +
            "itemId=$itemId, cartType=$cartType, field=$fields, mergeFields=$mergeFields")
        if (!initialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }
        if (fields.isNullOrEmpty()) {
            GameAnalytics.addBusinessEvent(currency, amount, itemType, itemId, cartType)
        } else {
            GameAnalytics.addBusinessEvent(currency, amount, itemType, itemId, cartType, fields, mergeFields)
        }
    }

    /**
     * receipt and signature may be null and are forwarded as given; store is required.
     */
    @Tracked
    @JvmOverloads
    fun addBusinessEventWithReceipt(currency: String, amount: Int, itemType: String, itemId: String, cartType: String,
                                    receipt: String?, store: String, signature: String?, fields: String? = null,
                                    mergeFields: Boolean = false) {
        LogHelper.logDebug(TAG, "New businessEventWithReceipt: currency=$currency, amount=$amount, itemType=$itemType, " +
            "itemId=$itemId, cartType=$cartType, receipt=$receipt, store=$store, signature=$signature, " +
            "field=$fields, mergeFields=$mergeFields")
        if (!initialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }
        if (fields.isNullOrEmpty()) {
            GameAnalytics.addBusinessEvent(currency, amount, itemType, itemId, cartType, receipt, store, signature)
        } else {
            GameAnalytics.addBusinessEvent(currency, amount, itemType, itemId, cartType, receipt, store, signature,
                fields, mergeFields)
        }
    }

    @Tracked
    fun addProgressionEvent(progressionStatus: Int, progression01: String, progression02: String?,
                            progression03: String?, fields: String? = null, mergeFields: Boolean = false) {
        LogHelper.logDebug(TAG, "New progressionEvent: progressionStatus=$progressionStatus, " +
            "progression01=$progression01, progression02=$progression02, progression03=$progression03, " +
            "fields=$fields, mergeFields=$mergeFields")
        if (!initialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }
        if (fields.isNullOrEmpty()) {
            GameAnalytics.addProgressionEvent(progressionStatus, progression01, progression02, progression03)
        } else {
            GameAnalytics.addProgressionEvent(progressionStatus, progression01, progression02, progression03,
                fields, mergeFields)
        }
    }

    /**
     * Same as addProgressionEvent but also forwards score, choosing between the two SDK overloads
     * in the same way.
     */
    @Tracked
    @JvmOverloads
    fun addProgressionEventWithScore(progressionStatus: Int, progression01: String, progression02: String?,
                                     progression03: String?, score: Double, fields: String? = null,
                                     mergeFields: Boolean = false) {
        LogHelper.logDebug(TAG, "New progressionEvent: progressionStatus=$progressionStatus, " +
            "progression01=$progression01, progression02=$progression02, progression03=$progression03, " +
            "score=$score, fields=$fields, mergeFields=$mergeFields")
        if (!initialized) {
            LogHelper.logWarning(TAG, NOT_INITIALIZED_MESSAGE)
            return
        }
        if (fields.isNullOrEmpty()) {
            GameAnalytics.addProgressionEvent(progressionStatus, progression01, progression02, progression03, score)
        } else {
            GameAnalytics.addProgressionEvent(progressionStatus, progression01, progression02, progression03,
                score, fields, mergeFields)
        }
    }

    /** Classes that must be present at runtime for this tracker to work. */
    fun getDependencies(): List<String> = listOf(GAME_ANALYTICS_CLASS)

    /**
     * Any exception from Gson, not just a syntax error, is logged and turned into null, so
     * initialize never throws from this step.
     */
    private fun readConfig(json: String): GameAnalyticsConfig? {
        LogHelper.logDebug(TAG, "Reading GameAnalytics config json...", true)
        return try {
            GsonHelper.gson.fromJson(json, GameAnalyticsConfig::class.java)
        } catch (e: Exception) {
            LogHelper.logError(TAG, "Failed to read the game analytics config json input: ${e.message}", true)
            null
        }
    }

    /**
     * The keys are checked first, and the class lookup runs only when both keys are non-empty. An
     * empty gameKey yields the key message and false without probing classes. Exactly one warning
     * is logged on failure.
     */
    private fun hasDependencies(gameKey: String?, secretKey: String?): Boolean {
        var message: String? = null
        if (gameKey.isNullOrEmpty() || secretKey.isNullOrEmpty()) {
            message = "Game key or secret key are missing from GameAnalytics config."
        } else {
            // firstOrNull gives the name of the first class that PlanktonAnalytics.hasClass
            // reports as absent, or null when all are found.
            val missing = listOf(GAME_ANALYTICS_CLASS).firstOrNull { !PlanktonAnalytics.hasClass(it) }
            missing?.let { message = "Dependency not found. class: $it" }
        }
        return message?.let {
            LogHelper.logWarning(TAG, it)
            false
        } ?: true
    }

    /**
     * Sent once per successful initialize, right after the flag is set.
     */
    private fun sendInitializedToUnity() {
        UnityMessenger.sendToUnity("OnGameAnalyticsInitialized")
    }
}
