/*
 * Stand-in for the Google Mobile Ads SDK entry point, used here because the real SDK package is
 * not served to this build. It serves no ads: initialize only reports back that it is done, and
 * the muted flag is kept but never read.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private static boolean appMuted;

    private MobileAds() {
    }

    /**
     * The listener is called later on the main thread, as the SDK does, so callers never see it
     * run inside their own initialize call.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }
}
