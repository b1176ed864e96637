/*
 * Stand-in for the Google Mobile Ads SDK error value, used here because the real SDK package is
 * not served to this build. It holds a code, a message and the domain that raised it.
 */
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    /** Callers log the error through string templates, so all three parts appear here. */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", message=" + message
                + ", domain=" + domain + "}";
    }
}
