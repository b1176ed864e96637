/*
 * Runs once per process, before any activity, to bind the four preference singletons to the
 * application context and then start the Mobile Ads SDK. Ad sound is muted, and an AppOpenManager
 * is kept for as long as the app lives.
 */
package com.apps.loancalculatorapp.Core

import android.app.Application
import com.apps.loancalculatorapp.Session.AppPreference
import com.apps.loancalculatorapp.Session.ExtraPreference
import com.apps.loancalculatorapp.Session.PrepayPreference
import com.apps.loancalculatorapp.Session.SettingsPreference
import com.apps.loancalculatorapp.ad_manager.AppOpenManager
import com.google.android.gms.ads.MobileAds

class AppCore : Application() {
    var appOpenManager: AppOpenManager? = null

    override fun onCreate() {
        super.onCreate()
        init()
        setUpAd()
    }

    /**
     * These must be bound before any screen reads them; SettingsActivity.init, for one, reads the
     * subscription flag from SettingsPreference.
     */
    private fun init() {
        SettingsPreference.getInstance().setSettingsSharedPreference(applicationContext)
        AppPreference.getInstance().setSharedPreferences(applicationContext)
        ExtraPreference.getInstance().setSharedPreferences(applicationContext)
        PrepayPreference.getInstance().setSharedPreferences(applicationContext)
    }

    fun setUpAd() {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this) { }
        MobileAds.setAppMuted(true)
        // Keeping it in a field of the Application ties its lifetime to the process rather than to
        // any one activity.
        appOpenManager = AppOpenManager(this)
    }
}
