/*
 * Picks the ad provider for a mediation type name and hands it out through Dagger lazy holders, so
 * a provider is only built when first requested. getProvider lowercases the name and routes it to
 * one of three getters, each tagged @Timed with its own aspect type. Each getter calls get() on
 * its dagger.Lazy holder, which returns the same instance on every call.
 */
package com.milafen.plankton.ads

import com.milafen.plankton.ads.providers.AdProvider
import com.milafen.plankton.ads.providers.admob.AdMobProvider as AdMobMediationProvider
import com.milafen.plankton.ads.providers.applovin.AppLovinMediationProvider
import com.milafen.plankton.ads.providers.tapsellplus.TapsellPlusProvider as TapsellPlusMediationProvider
import com.milafen.plankton.internal.aspect.AspectType
import com.milafen.plankton.internal.aspect.Timed
import dagger.Lazy as Provider

internal class MediationProviderFactory(
    private val adMobMediationProvider: Provider<AdMobMediationProvider>,
    private val appLovinMediationProvider: Provider<AppLovinMediationProvider>,
    private val tapsellPlusMediationProvider: Provider<TapsellPlusMediationProvider>,
) {

    // Unknown or missing types fall back to AdMob.
    fun getProvider(mediationProviderType: String?): AdProvider {
        // Lowercasing makes the match case-insensitive, so a mixed-case name selects the same
        // branch, and a null name goes to else.
        return when (mediationProviderType?.lowercase()) {
            MEDIATION_PROVIDER_APPLOVIN -> getAppLovinMediationProvider()
            MEDIATION_PROVIDER_TAPSELL_PLUS -> getTapsellPlusMediationProvider()
            MEDIATION_PROVIDER_ADMOB -> getAdmobMediationProvider()
            else -> getAdmobMediationProvider()
        }
    }

    @Timed(type = AspectType.Admob)
    fun getAdmobMediationProvider(): AdMobMediationProvider = adMobMediationProvider.get()

    @Timed(type = AspectType.Applovin)
    fun getAppLovinMediationProvider(): AppLovinMediationProvider = appLovinMediationProvider.get()

    @Timed(type = AspectType.Tapsell)
    fun getTapsellPlusMediationProvider(): TapsellPlusMediationProvider = tapsellPlusMediationProvider.get()

    companion object {
        // Kept lowercase because getProvider compares against the lowercased input; a constant
        // with capitals would never match.
        private const val MEDIATION_PROVIDER_ADMOB = "admob"
        private const val MEDIATION_PROVIDER_APPLOVIN = "applovin"
        private const val MEDIATION_PROVIDER_TAPSELL_PLUS = "tapsellplus"
    }
}
