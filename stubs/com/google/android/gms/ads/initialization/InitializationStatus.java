/*
 * Stand-in for the Google Mobile Ads SDK initialization status, used here because the real SDK
 * package is not served to this build. It carries nothing, since no ad adapters exist to report on.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
