/*
 * Marks an ad instance as rewarded and restates getType and hide from AdInstance. Implementers may
 * forward to the nested static helpers, which take the instance as their argument and ignore it.
 */
package com.milafen.plankton.ads.types;

import com.milafen.plankton.ads.data.AdType;

public interface RewardedAd extends AdInstance {

    /**
     * Static fallbacks for implementers: the type is always REWARDED and hide does nothing.
     */
    public static final class DefaultImpls {
        public static AdType getType(RewardedAd $this) {
            return AdType.REWARDED;
        }

        public static void hide(RewardedAd rewardedAd) {
        }
    }

    @Override // com.milafen.plankton.ads.types.AdInstance
    AdType getType();

    @Override // com.milafen.plankton.ads.types.AdInstance
    void hide();
}
