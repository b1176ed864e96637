/*
 * Stand-in for the Google Mobile Ads SDK initialization listener, used here because the real SDK
 * package is not served to this build. A single-method interface, so Kotlin callers can pass a
 * lambda to MobileAds.initialize.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
