/*
 * Stand-in for the Google Mobile Ads SDK interstitial load callback, used here because the real
 * SDK package is not served to this build. It only fixes the ad type for AdLoadCallback.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
