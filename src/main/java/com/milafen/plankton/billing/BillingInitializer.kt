/*
 * Picks and builds a billing client from a JSON config string. The string is parsed into a
 * BillingConfig, and its storeName selects Google Play, Myket or Bazaar. That client is built only
 * when every class in that store's SDK list can be loaded. Any branch that yields null falls into
 * the run block, which logs and returns EmptyBilling, so a client always comes back unless a
 * ConfigException is thrown. Each built client shares the same PurchaseReporter, and only
 * GooglePlayBillingImp also gets the Tenjin tracker.
 */
package com.milafen.plankton.billing

import common.ActivityHolder
import com.milafen.plankton.analytics.providers.tenjin.TenjinPurchaseTracker
import com.milafen.plankton.billing.bazaar.BazaarBilling
import com.milafen.plankton.billing.googleplay.GooglePlayBillingImp
import com.milafen.plankton.billing.myket.MyketBillingService
import com.milafen.plankton.internal.SdkClassNames
import com.milafen.plankton.internal.data.BillingConfig
import com.milafen.plankton.internal.exception.ConfigException
import com.milafen.plankton.internal.helper.GsonHelper
import com.milafen.plankton.internal.helper.LogHelper

/**
 * Initializes and manages the appropriate In-App Purchase (IAP) client
 * based on configuration and available dependencies.
 *
 * Supports multiple billing providers like Google Play, Myket, and Bazaar,
 * and provides fallbacks or error handling if dependencies or settings are missing.
 */
class BillingInitializer(
    private val billingHelper: PurchaseReporter,
    private val tenjinHelper: TenjinPurchaseTracker,
) {
    /**
     * Unmatched stores, missing dependencies and unreadable config all end in EmptyBilling. A
     * missing store key for Myket or Bazaar throws a ConfigException instead.
     */
    fun createBillingService(billingConfigJson: String): BaseBillingClient {
        val billingConfig = parseBillingConfig(billingConfigJson)

        // Store names are matched exactly and case-sensitively, so "myket" reaches the else
        // branch. store is bound here so the exception messages can name it.
        return when (val store = billingConfig?.storeName) {
            googlePlayStore ->
                if (checkDependencies(SdkClassNames.BillingClassNames)) {
                    GooglePlayBillingImp(billingHelper, tenjinHelper)
                } else null

            myketStore ->
                if (checkDependencies(SdkClassNames.MyketBillingClassNames)) {
                    // The key is read only after the dependency check passes. With both the SDK
                    // and the key missing, the result is EmptyBilling, not an exception.
                    val key = billingConfig.storeKey
                        ?: throw ConfigException("No store key found for $store in billingConfig")
                    MyketBillingService(key, billingHelper)
                } else null

            bazaarStore ->
                if (checkDependencies(SdkClassNames.PoolakeyClassNames)) {
                    val key = billingConfig.storeKey
                        ?: throw ConfigException("No store key found for $store in billingConfig")

                    BazaarBilling(key, billingHelper)
                } else null

            // A config that failed to parse, or one without a storeName, lands here and falls back
            // to EmptyBilling.
            null -> null

            else -> null
        } ?: run {
            // Dependency or config missing
            LogHelper.logError(
                billingInitializerTag,
                "Needed dependencies and configs for billing in Plankton are missing, " +
                        "billing won't work"
            )
            // ConfigException thrown in a branch above is not caught here and propagates to the
            // caller.
            EmptyBilling(
                billingHelper,
            )
        }
    }

    fun checkDependencies(
        dependencies: List<String>
    ): Boolean {
        // Stops at the first class that cannot be loaded, so only that one class is logged. An
        // empty list returns true.
        dependencies.forEach {
            if (!ActivityHolder.isClassAvailable(it)) {
                LogHelper.logWarning(
                    billingInitializerTag,
                    "Billing dependency not found, class: $it"
                )
                return false
            }
        }
        return true
    }

    private fun parseBillingConfig(json: String): BillingConfig? {
        // Any parsing exception is logged and turned into null, so bad JSON falls back to
        // EmptyBilling instead of crashing.
        return try {
            GsonHelper.gson.fromJson(json, BillingConfig::class.java)
        } catch (e: Exception) {
            LogHelper.logError(
                billingInitializerTag,
                "Failed to read the billing config json input: ${e.message}",
                true
            )
            null
        }
    }

    companion object {
        const val billingInitializerTag = "BillingInitializer"
        const val myketStore = "Myket"
        const val googlePlayStore = "GooglePlay"
        const val bazaarStore = "Bazaar"
    }

}
