/*
 * Hosts the loan calculator's main screen: a toolbar, a four-tab pager, a floating button and, for
 * users without a subscription, banner and interstitial ads. On create, an interstitial starts
 * loading and the views are wired. On each resume, billing is set up if a mobile or Wi-Fi network
 * is connected. Moving to the summary or settings screen goes through startAnotherActivity, which
 * shows a loaded interstitial first and launches the stored intent only after the ad is dismissed.
 * A purchase query updates the saved subscription flag and the shared isSubscribedLive value,
 * which later decide whether ads appear.
 */
package com.apps.loancalculatorapp.Activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.apps.loancalculatorapp.Adapter.DetailsPagerAdapter
import com.apps.loancalculatorapp.Core.AppContent
import com.apps.loancalculatorapp.Fragments.InputFragment
import com.apps.loancalculatorapp.Interface.ViewPagerListener
import com.apps.loancalculatorapp.R
import com.apps.loancalculatorapp.Session.SettingsPreference
import com.apps.loancalculatorapp.Subscription.BillingManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

import java.util.Locale

class MainActivity : AppCompatActivity(), View.OnClickListener, ViewPagerListener,
    BillingManager.BillingUpdatesListener {
    /**
     * Rebuilt on every resume while online, so each resume starts a fresh billing setup and
     * purchase query.
     */
    private var mBillingManager: BillingManager? = null

    private lateinit var mViewPager: ViewPager
    private lateinit var mDetailsPagerAdapter: DetailsPagerAdapter
    /**
     * Icons are applied by index to tabs 0 to 3, so their order must match the pager's page order.
     */
    val ICONS = intArrayOf(
        R.drawable.ic_action_input,
        R.drawable.ic_action_table,
        R.drawable.ic_action_graph,
        R.drawable.ic_action_chart
    )
    /**
     * Pending destination shared by startAnotherActivity and the interstitial dismissal callback;
     * it must be set before either of them runs.
     */
    private var _intent: Intent? = null
    private var mInterstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The ad load starts before the layout is set, so it is already under way when the user
        // first taps the button or a menu item.
        SetupInterstitialAd()

        setContentView(R.layout.activity_main)

        init()

    }

    override fun onResume() {
        super.onResume()
        setBillingInfo()
    }


    private fun setBillingInfo() {
        // When offline, no BillingManager is built, and the subscription flag keeps its last saved
        // value.
        if (isConnectedToInternet())
            mBillingManager = BillingManager(this, this)
    }

    /**
     * Returns true if the mobile network or, failing that, the Wi-Fi network reports CONNECTED; a
     * missing network info counts as not connected.
     */
    private fun isConnectedToInternet(): Boolean {
        val connectivity =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        if (info?.state != NetworkInfo.State.CONNECTED){
            val info2 = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (info2?.state != NetworkInfo.State.CONNECTED){
               return false
            }else
                return true
        }else
            return true
    }


    private fun init() {
        // The saved subscription flag is read only once, at creation, so a purchase made later
        // hides banners only after the activity is created again.
        if (! SettingsPreference.getInstance().subscription) {
            addBanner()
        }
        setUpToolBar()
        setUpViewPager()
        val fab = findViewById<FloatingActionButton>(R.id.fab)
        fab.setOnClickListener(this)
    }

    private fun addBanner() {
        val mAdView = findViewById<AdView>(R.id.adView)
        mAdView.visibility = View.VISIBLE
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    private fun setUpToolBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val overFlowIcon = ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_action_overflow,
            null
        )
        toolbar.overflowIcon = overFlowIcon
        toolbar.setTitle(R.string.app_name)
        setSupportActionBar(toolbar)


    }

    private fun setUpViewPager() {
        mDetailsPagerAdapter = DetailsPagerAdapter(supportFragmentManager)
        mViewPager = findViewById<ViewPager>(R.id.container_details)
        mViewPager.adapter = mDetailsPagerAdapter
        // The last selected tab is restored from AppContent, so the page survives the
        // finish-and-restart done in onRestart.
        mViewPager.currentItem = AppContent.currentPage
        val tabLayout = findViewById<TabLayout>(R.id.details_tabs)
        // No auto-refresh: it would rebuild the tabs on each data change and drop the ICONS.
        tabLayout.setupWithViewPager(mViewPager, false)
        // getTabAt returns null past the last page, so the !! calls throw unless the adapter
        // supplies at least four pages.
        tabLayout.getTabAt(0)!!.setIcon(ICONS[0])
        tabLayout.getTabAt(1)!!.setIcon(ICONS[1])
        tabLayout.getTabAt(2)!!.setIcon(ICONS[2])
        tabLayout.getTabAt(3)!!.setIcon(ICONS[3])
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Records the selection so the next creation of this activity reopens the same
                // tab.
                AppContent.currentPage = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main_activity, menu)
        return super.onCreateOptionsMenu(menu)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.calculator_action -> {
                // Clearing the flag keeps onRestart from recreating this activity when the user
                // returns from the external calculator.
                AppContent.refreshStatus = false
                val i = Intent()
                // This first attempt targets one fixed calculator component; if it is absent,
                // ActivityNotFoundException sends control to startActivityAgain.
                i.setClassName(
                    "com.android.calculator2",
                    "com.android.calculator2.Calculator"
                )
                try {
                    startActivity(i)
                } catch (anf: ActivityNotFoundException) {
                    startActivityAgain()
                } catch (e: Exception) {
                    Toast.makeText(
                        this, "You don't have any supported calculator application",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                true
            }


            R.id.settings_action -> {
                // Unlike the calculator and summary paths, this branch leaves refreshStatus
                // unchanged, so returning from settings finishes and restarts this activity in
                // onRestart.
                _intent = Intent(this, SettingsActivity::class.java)
                startAnotherActivity()

                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }

    private fun startActivityAgain() {
        val i = Intent()
        // On ICE_CREAM_SANDWICH and later, any app that declares the calculator category is
        // launched in a new task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            i.action = Intent.ACTION_MAIN
            i.addCategory(Intent.CATEGORY_APP_CALCULATOR)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                startActivity(i)
            } catch (e: Exception) {
                Toast.makeText(
                    this,
                    "You don't have any supported calculator application", Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            // Search installed packages for another calculator app
            val mAppList: ArrayList<HashMap<String, Any>> = ArrayList()
            val pm = packageManager
            val packages = pm.getInstalledPackages(0)
            // Older releases instead scan installed package names for "calculator", skipping this
            // app's own package, and target the last match; if nothing matches, the intent has no
            // target, and the failed start shows the toast.
            for (packageInfo in packages) {
                if (packageInfo.packageName.lowercase(Locale.getDefault()) ==
                    "com.apps.loancalculatorapp"
                ) {
                    continue
                }
                if (packageInfo.packageName
                        .lowercase(Locale.getDefault()).contains("calculator")
                ) {
                    val map: HashMap<String, Any> = HashMap()
                    map["appName"] = packageInfo.applicationInfo.loadLabel(pm)
                    map["packageName"] = packageInfo.packageName
                    mAppList.add(map)
                    i.setPackage(packageInfo.packageName)
                }
            }
            try {
                startActivity(i)
            } catch (e: Exception) {
                Toast.makeText(
                    this,
                    "You don't have any supported calculator application", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.fab) {
            // Same refreshStatus rule as the calculator path: the summary screen returns without
            // recreating this activity.
            AppContent.refreshStatus = false
            _intent = Intent(this, SummaryActivity::class.java)
            startAnotherActivity()

        }
    }

    // Key releases of D and Enter are consumed here
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true marks the release as handled, so the base class never sees these two
        // keys.
        return if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_D) {
            true
        } else super.onKeyUp(keyCode, event)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Only type 0 is acted on. The adapter is asked for its page-0 item, which is cast to
     * InputFragment and refreshed, and the pager is then told its data changed; any other type
     * does nothing.
     */
    override fun updateViewPager(type: Int) {
        if (type == 0) {
            val inFragment = mDetailsPagerAdapter
                .instantiateItem(mViewPager, 0) as InputFragment
            inFragment.updateFragment()
            mDetailsPagerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * refreshStatus is true unless a launch path cleared it. Example: after tapping the button,
     * the flag is false, so coming back skips the restart and sets it true again. A later return
     * from the background, with the flag still true, recreates the activity from its original
     * intent.
     */
    override fun onRestart() {
        super.onRestart()
        if (AppContent.refreshStatus) {
            finish()
            startActivity(intent)
        }
        AppContent.refreshStatus = true
    }

    private fun SetupInterstitialAd() {
        requestNewInterstitial()
    }

    /**
     * With an ad loaded and no subscription, the ad is shown and _intent is launched later from
     * onAdDismissedFullScreenContent with showAd=false. Passing false, being subscribed, or having
     * no ad loaded starts _intent at once.
     */
    internal fun startAnotherActivity(showAd: Boolean = true) {

        if (!SettingsPreference
            .getInstance().subscription && mInterstitialAd != null && showAd) {

            if (mInterstitialAd == null) return
            mInterstitialAd?.show(this@MainActivity)

        }  else {
            startActivity(_intent)
        }
    }

    internal fun requestNewInterstitial() {

        // Initialization runs on every call, including each reload after an ad is dismissed.
        MobileAds.initialize(this) {}

        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest, object : InterstitialAdLoadCallback() {

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                // A non-null ad is what lets startAnotherActivity show an ad instead of starting
                // the target screen directly.
                mInterstitialAd = interstitialAd
                Log.i("MainActivity", "onAdLoaded")

                mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {

                    override fun onAdDismissedFullScreenContent() {
                        Log.d("MainActivity", "Ad dismissed fullscreen content.")
                        // The ad is cleared before the pending screen starts, and the next ad is
                        // requested afterwards, so each interstitial is shown at most once.
                        mInterstitialAd = null

                        startAnotherActivity(false)
                        requestNewInterstitial()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.e("MainActivity", "Ad failed to show fullscreen content.")
                        // With the ad cleared, later navigation starts screens directly until a
                        // new ad is loaded, and so does the pending one.
                        mInterstitialAd = null
                        startAnotherActivity(false)
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d("MainActivity", "Ad showed fullscreen content.")
                    }

                    override fun onAdImpression() {
                        Log.d("MainActivity", "Ad recorded an impression.")
                    }

                    override fun onAdClicked() {
                        Log.d("MainActivity", "Ad was clicked.")
                    }
                }

            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d("MainActivity", "onAdFailedToLoad $loadAdError")
                // Leaves mInterstitialAd null, so navigation skips ads; no retry is made here.
                mInterstitialAd = null
            }


        })
    }

    // Billing region

    override fun onBillingClientSetupFinished() {
        Log.d(TAG, "onBillingClientSetupFinished: query purchase")
        // Purchases are queried only after setup finishes; the results arrive in
        // onQueryCurrentPurchases.
        mBillingManager?.queryPurchases()
    }

    override fun onPurchasesUpdated(purchases: List<Purchase>?) {
        Log.d(TAG, "onPurchasesUpdated: ")
    }

    override fun onQueryCurrentPurchases(purchases: List<Purchase>?) {
        // The flag starts false and becomes true if any purchase lists either ad-removal SKU.
        // Example: a single purchase holding the yearly SKU gives true, while a null or empty list
        // gives false.
        var isSubscribed = false
        val mSubscriptionSkus = arrayListOf(
            "remove.advertisement.monthly", "remove.advertisement.yearly"
        )
        purchases?.forEach {

            if (it.skus.contains(mSubscriptionSkus[0]) || it.skus.contains(mSubscriptionSkus[1])) {
                isSubscribed = true
            }

        }

        Log.d(TAG, "onQueryCurrentPurchases: isSubscribed $isSubscribed")
        // The result is stored for the next ad check and also posted, since postValue may be
        // called from a background thread.
        SettingsPreference.getInstance().setSubscription(isSubscribed)
        isSubscribedLive.postValue(isSubscribed)
    }

    override fun onSkuDetailsResponse(skuDetailsList: List<SkuDetails>?) {
    }

    // Billing region end
    companion object {
        private const val TAG = "MainActivity"
        /**
         * Shared by every instance through the companion object, so observers elsewhere see
         * subscription changes without holding this activity.
         */
        var isSubscribedLive = MutableLiveData(false)
    }
}
