/*
 * Shows the reminder settings screen with a toolbar whose up arrow behaves like Back. The banner
 * ad is made visible and loaded only when the stored subscription flag is false.
 */
package com.apps.loancalculatorapp.ReminderAndNotification

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.apps.loancalculatorapp.R
import com.apps.loancalculatorapp.Session.SettingsPreference
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class ReminderActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reminder)

        // With an active subscription, the ad view keeps whatever visibility the layout gives it
        // and no ad request is made.
        if (!SettingsPreference.getInstance().subscription) addBanner()
        setUpToolbar()
    }

    private fun setUpToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = getString(R.string.reminder)
    }

    private fun addBanner() {
        val adView = findViewById<AdView>(R.id.adView)
        adView.visibility = View.VISIBLE
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Routes the toolbar's up arrow through the normal back handling, so it simply closes this
        // screen.
        onBackPressed()
        return true
    }
}
