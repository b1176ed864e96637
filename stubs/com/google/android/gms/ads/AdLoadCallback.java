/*
 * Stand-in for the Google Mobile Ads SDK load callback, used here because the real SDK package is
 * not served to this build. Both methods are empty hooks; the stand-in loads only ever call
 * onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
