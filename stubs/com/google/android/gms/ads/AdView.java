/*
 * Stand-in for the Google Mobile Ads SDK banner view, used here because the real SDK package is
 * not served to this build. Layouts place it by class name; it has no children, so it draws
 * nothing and wraps to zero size, and loadAd fetches nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    /** Used by layout inflation; no custom attributes are read. */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // No banner is ever served, so there is nothing to load or show.
    }
}
