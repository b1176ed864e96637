/*
 * Registers itself for activity lifecycle callbacks when constructed and counts started
 * activities, so only a step from zero to one started activity counts as a foreground. On that
 * step it shows the ad held in appOpenAd, or starts a load if none is held. The load callback
 * fills appOpenAd for the next foreground. isShowingAd stops a second show while one is on screen,
 * and dismissal clears the ad and the flag and loads the next ad.
 */
package com.apps.loancalculatorapp.ad_manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.apps.loancalculatorapp.R
import com.apps.loancalculatorapp.Session.SettingsPreference
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Shows an app-open ad each time the app comes to the foreground, that is when its first activity
 * starts, and loads the next one. Nothing is loaded or shown while the user is subscribed.
 */
class AppOpenManager(private val application: Application) : Application.ActivityLifecycleCallbacks {
    private var appOpenAd: AppOpenAd? = null
    private var isShowingAd = false
    /**
     * Counts activities between onActivityStarted and onActivityStopped. When one activity opens
     * another, the new one starts before the old one stops, so the count stays above zero and no
     * ad is shown.
     */
    private var startedActivities = 0

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    private fun fetchAd() {
        AppOpenAd.load(
            application, application.getString(R.string.app_open_ad_unit_id), AdRequest.Builder().build(),
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d(TAG, "onAdFailedToLoad $loadAdError")
                }
            })
    }

    private fun showAdIfAvailable(activity: Activity) {
        if (SettingsPreference.getInstance().subscription || isShowingAd) return
        // Without a loaded ad, this foreground starts the load for the next one.
        val ad = appOpenAd ?: return fetchAd()
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowingAd = false
                fetchAd()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Only the ad is dropped and no load starts here, so the next foreground finds
                // appOpenAd null and loads instead of showing.
                appOpenAd = null
            }

            override fun onAdShowedFullScreenContent() {
                isShowingAd = true
            }
        }
        ad.show(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // The post-increment compares the count from before this start. With one activity already
        // started the test sees 1, and nothing is shown.
        if (startedActivities++ == 0) showAdIfAvailable(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private const val TAG = "AppOpenManager"
    }
}
