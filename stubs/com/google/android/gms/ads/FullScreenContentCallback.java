/*
 * Stand-in for the Google Mobile Ads SDK full-screen ad callback, used here because the real SDK
 * package is not served to this build. Every method is an empty hook, so callers override only the
 * events they care about. No stand-in ad ever shows, so none of them is called.
 */
package com.google.android.gms.ads;

public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }
}
