/*
 * Lets a fragment ask its hosting activity to refresh a page of the view pager after it changed
 * stored loan values. Fragments check that the activity implements this before calling it.
 */
package com.apps.loancalculatorapp.Interface;

public interface ViewPagerListener {

    /**
     * type says which page to refresh; the host decides which values it acts on.
     */
    void updateViewPager(int type);
}
