/*
 * Stand-in for the Google Mobile Ads SDK ad request, used here because the real SDK package is not
 * served to this build. A request holds no targeting; it only exists to be passed to a load call.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** Error code every stand-in load reports: the ad server had no ad to return. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
