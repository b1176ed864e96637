/*
 * Stand-in for the Google Mobile Ads SDK load error, used here because the real SDK package is not
 * served to this build. Every stand-in load fails with one of these (code ERROR_CODE_NO_FILL).
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
