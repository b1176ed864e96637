/*
 * Shows the monthly and yearly ad-removal subscriptions, lets the user buy or manage them, and
 * keeps the ad banner and the stored subscription flag in line with the purchases found. On each
 * resume the activity fills skuList and builds a BillingManager with itself as the listener. When
 * setup finishes, it asks for product details and current purchases. onSkuDetailsResponse fills
 * each card from a background coroutine, posting view changes to the main thread, and the
 * skusDetailsLiveData observer then reveals both cards. onQueryCurrentPurchases marks the owned
 * plans, publishes the result to MainActivity.isSubscribedLive and SettingsPreference, and loads
 * the banner when nothing is owned.
 */
package com.apps.loancalculatorapp.Subscription

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.apps.loancalculatorapp.Activities.MainActivity
import com.apps.loancalculatorapp.R
import com.apps.loancalculatorapp.Session.SettingsPreference
import com.apps.loancalculatorapp.databinding.ActivitySubscriptionsBinding
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The activity is passed twice to BillingManager in setUpBilling, so the BillingUpdatesListener
 * callbacks below arrive on this instance.
 */
class SubscriptionActivity : AppCompatActivity(), BillingManager.BillingUpdatesListener {
    lateinit var mSessionManager: SettingsPreference
    /**
     * Product ids read by position: index 0 must be the monthly id and index 1 the yearly id,
     * because purchase matching, deep links and replacement targets all index into this list.
     * setSkuList appends on every resume, so later entries repeat while those two indices keep
     * their ids.
     */
    val skuList = mutableListOf<String>()

    /**
     * Replaced by a new instance on every onResume; the !! uses below rely on onResume having run
     * first.
     */
    private var mBillingManager: BillingManager? = null
    lateinit var binding: ActivitySubscriptionsBinding

    /**
     * Posted once for each matching product from the coroutines. Its observer only uses the
     * arrival to make both cards visible and does not read the value.
     */
    val skusDetailsLiveData = MutableLiveData<SkuDetails>()
    private val skusDetailsListLiveData = MutableLiveData<List<SkuDetails>>()

    private var mInternetCheckTv: TextView? = null
    private var mSubsDescriptionTv: TextView? = null

    private var mMonthlyCardview: CardView? = null
    private var mMonthlyBtn: Button? = null
    private var mMonthlySubscriptionDeeplinkBtn: Button? = null
    private var mMonthlyTitleTv: TextView? = null
    private var mMonthlyDescriptionTv: TextView? = null
    private var mMonthlyPeriodTv: TextView? = null
    private var mMonthlyPriceTv: TextView? = null
    private var mMonthlyPurchaseStatusTv: TextView? = null

    private var mYearlyCardView: CardView? = null
    private var mYearlyBtn: Button? = null
    private var mYearlySubscriptionDeeplinkBtn: Button? = null
    private var mYearlyTitleTv: TextView? = null
    private var mYearlyDescriptionTv: TextView? = null
    private var mYearlyPeriodTv: TextView? = null
    /**
     * Has the same view id as binding.yearlyPriceTv; the monthly-equivalent price label is written
     * through this reference.
     */
    var mYearlyPriceTv: TextView? = null
    private var mYearlyPurchaseStatusTv: TextView? = null

    companion object {
        const val TAG = "BillingManager"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = ActivitySubscriptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpToolbar()
        observeData()

        // The first banner decision rests only on the stored flag. onQueryCurrentPurchases later
        // loads an ad when no purchase is found, and the isSubscribedLive observer hides the
        // banner when a subscription is reported.
        if (!SettingsPreference.getInstance().subscription) addBanner()

        mSessionManager = SettingsPreference.getInstance()

        mMonthlyCardview = findViewById(R.id.monthly_cardview)
        mYearlyCardView = findViewById(R.id.yearly_cardview)
        mMonthlyTitleTv = findViewById(R.id.monthly_title_tv)
        mMonthlyDescriptionTv = findViewById(R.id.monthly_description_tv)
        mMonthlyPeriodTv = findViewById(R.id.monthly_period_tv)
        mMonthlyPriceTv = findViewById(R.id.monthly_price_tv)
        mYearlyTitleTv = findViewById(R.id.yearly_title_tv)
        mYearlyDescriptionTv = findViewById(R.id.yearly_description_tv)
        mYearlyPeriodTv = findViewById(R.id.yearly_period_tv)
        mYearlyPriceTv = findViewById(R.id.yearly_price_tv)
        mInternetCheckTv = findViewById(R.id.internet_check)
        mSubsDescriptionTv = findViewById(R.id.subs_description)
        mMonthlyPurchaseStatusTv = findViewById(R.id.monthly_purchase_status)
        mYearlyPurchaseStatusTv = findViewById(R.id.yearly_purchase_status)

        mMonthlyBtn = findViewById(R.id.monthly_subscription_btn)
        mYearlyBtn = findViewById(R.id.yearly_subscription_btn)
        mMonthlySubscriptionDeeplinkBtn = findViewById(R.id.monthly_subscription_deeplink_btn)
        mYearlySubscriptionDeeplinkBtn = findViewById(R.id.yearly_subscription_deeplink_btn)

        Log.d(TAG, "onCreate: ")
    }

    private fun setUpToolbar() {
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The !! requires the layout to contain R.id.toolbar; without it supportActionBar stays
        // null here.
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.title = getString(R.string.subscriptions)
    }

    private fun addBanner() {
        val mAdview: AdView = findViewById(R.id.adView)!!
        mAdview.visibility = View.VISIBLE
        val adRequest: AdRequest = AdRequest.Builder().build()
        mAdview.loadAd(adRequest)
    }

    /**
     * Hides the view only, and is called from the isSubscribedLive observer when it reports true.
     */
    private fun removeBanner() {
        val mAdview: AdView = findViewById(R.id.adView)!!
        mAdview.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()

        Log.d(TAG, "onResume: ")
        // skuList has to be filled before the BillingManager is created, because the callbacks it
        // triggers index into skuList.
        setSkuList()
        setUpBilling()
    }

    override fun onRestart() {
        super.onRestart()

        Log.d(TAG, "onRestart: ")
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart: ")
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause: ")
    }

    /**
     * Treats the up action like back, so the screen closes and returns to whatever opened it.
     */
    override fun onNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setUpBilling() {
        // Setup completion for this manager comes back through onBillingClientSetupFinished.
        mBillingManager = BillingManager(this, this)
    }

    /**
     * Called when the purchase query finds no subscription; each call builds and loads a fresh ad
     * request.
     */
    private fun setUpAd() {
        val mAdview: AdView = findViewById(R.id.adView)!!
        mAdview.visibility = View.VISIBLE
        val adRequest: AdRequest = AdRequest.Builder().build()
        mAdview.loadAd(adRequest)
    }

    private fun setSkuList() {
        skuList.add("remove.advertisement.monthly")
        skuList.add("remove.advertisement.yearly")
    }

    /**
     * oldSkuId names the plan being replaced, or is null for a first purchase; the card click
     * listeners in onSkuDetailsResponse make that choice. Devices without subscription support get
     * a toast and no billing flow.
     */
    fun initiatePurchaseFlow(skuDetails: SkuDetails, oldSkuId: String?) {
        Log.d(TAG, " SKU Details: " + skuDetails.title)
        if (mBillingManager!!.areSubscriptionsSupported()) {
            mBillingManager!!.initiatePurchaseFlow(skuDetails, oldSkuId)
        } else {
            Toast.makeText(
                this,
                "Subscription feature is not supported in this device.",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home closes the screen through onBackPressed; the super call still runs and its result
        // is returned.
        if (item.itemId == android.R.id.home) onBackPressed()

        return super.onOptionsItemSelected(item)
    }


    override fun onBillingClientSetupFinished() {
        // Product details fill the cards and purchases mark the owned plans. Their results come
        // back through onSkuDetailsResponse and onQueryCurrentPurchases.
        mBillingManager!!.querySkuDetails()
        mBillingManager!!.queryPurchases()
    }

    /**
     * A null list, or one with no purchase naming either id, leaves isSubscribed false. That loads
     * the banner ad and stores false.
     */
    override fun onQueryCurrentPurchases(purchases: List<Purchase>?) {
        var isSubscribed = false
        Log.d(TAG, "onQueryCurrentPurchases: isSubscribed $isSubscribed")
        if (purchases != null) {
            // Each purchase is tested against the monthly id first, so a purchase listing both ids
            // is handled only as monthly.
            for (currentPurchase: Purchase? in purchases) {
                if (currentPurchase?.skus != null && currentPurchase.skus!!.contains(skuList[0])) {
                    Log.d(TAG, "onQueryCurrentPurchases: 0")
                    binding.apply {
                        monthlyCardview.visibility = View.VISIBLE
                        monthlySubscriptionBtn.visibility = View.GONE
                        monthlyPurchaseStatus.visibility = View.VISIBLE
                        monthlySubscriptionDeeplinkBtn.visibility = View.VISIBLE
                        // The deep link opens the Play Store subscriptions page for the monthly id
                        // and this app's package.
                        monthlySubscriptionDeeplinkBtn.setOnClickListener {
                            val url =
                                "https://play.google.com/store/account/subscriptions?sku=${skuList[0]}&package=${packageName}"
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)
                        }
                        // Marking one plan as owned restores the other card's buy button if an
                        // earlier purchase had hidden it. With a monthly purchase followed by a
                        // yearly one, only the yearly card ends up in the owned state.
                        if (yearlySubscriptionBtn.visibility == View.GONE) {
                            yearlySubscriptionBtn.visibility = View.VISIBLE
                            yearlySubscriptionDeeplinkBtn.visibility = View.GONE
                            yearlyPurchaseStatus.visibility = View.GONE

                        }
                    }
                    isSubscribed = true
                } else if (currentPurchase?.skus != null && currentPurchase.skus!!.contains(skuList[1])) {
                    Log.d(TAG, "onQueryCurrentPurchases: 1")
                    binding.apply {
                        yearlySubscriptionBtn.visibility = View.GONE
                        yearlyPurchaseStatus.visibility = View.VISIBLE
                        yearlySubscriptionDeeplinkBtn.visibility = View.VISIBLE
                        yearlySubscriptionDeeplinkBtn.setOnClickListener {
                            val url =
                                "https://play.google.com/store/account/subscriptions?sku=${skuList[1]}&package=${packageName}"
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)
                        }
                        if (monthlySubscriptionBtn.visibility == View.GONE) {
                            monthlySubscriptionBtn.visibility = View.VISIBLE
                            monthlySubscriptionDeeplinkBtn.visibility = View.GONE
                            monthlyPurchaseStatus.visibility = View.GONE
                        }
                    }
                    isSubscribed = true
                }
            }
        }
        if (!isSubscribed) {
            setUpAd()
        }
        // The live value reaches MainActivity and the banner observer here; the saved flag drives
        // the banner decision in onCreate on the next launch.
        MainActivity.isSubscribedLive.postValue(isSubscribed)
        mSessionManager.setSubscription(isSubscribed)
    }

    override fun onPurchasesUpdated(purchases: List<Purchase>?) {
        Log.d(TAG, "onPurchasesUpdated: purchases $purchases")
        // The passed list is ignored and purchases are queried again, so onQueryCurrentPurchases
        // rebuilds the whole owned state.
        mBillingManager!!.queryPurchases()
    }

    override fun onSkuDetailsResponse(skuDetailsList: List<SkuDetails>?) {
        // These are parallel arrays: a code and its label share an index, so P1Y sits at 4 and
        // maps to "Yearly".
        var periodCodes = arrayOf("P1W", "P1M", "P3M", "P6M", "P1Y")
        var periodLabels = arrayOf("Weekly", "Monthly", "3 Months", "6 Months", "Yearly")

        Log.d(TAG, "onSkuDetailsResponse: skudetalsList $skuDetailsList")
        // The internet-check text is hidden as soon as any product detail arrives; the !! means
        // the list has to be non-null.
        if (skuDetailsList?.size!! > 0) {
            mInternetCheckTv!!.visibility = View.INVISIBLE
        }
        for (skuDetails in skuDetailsList!!) {

            // Each product gets its own coroutine on Dispatchers.Default. Every view change inside
            // it goes through runOnUiThread, because views may only be touched on the main thread.
            val deferred: Deferred<Unit> =
                CoroutineScope(Dispatchers.Default).async {
                    if (skuDetails.sku == skuList[0]) {
                        Log.d(TAG, "onSkuDetailsResponse: 0 " + skuDetails.title.split("(Loan").firstOrNull())

                        // The observer in observeData reacts to this by making both cards visible.
                        skusDetailsLiveData.postValue(skuDetails)

                        runOnUiThread{
                            Log.d(TAG, "onSkuDetailsResponse: run on ui thread")
                            // Keeps the text before the first "(Loan" in the store title; a title
                            // without it is shown whole.
                            binding.monthlyTitleTv.text = skuDetails.title.split("(Loan").firstOrNull()
                            binding.monthlyDescriptionTv.text = skuDetails.description
                            binding.monthlyPriceTv.text = skuDetails.price

                            // When the stored flag says the user is subscribed, buying monthly
                            // passes the yearly id as the plan being replaced; otherwise it starts
                            // a fresh purchase.
                            binding.monthlySubscriptionBtn.setOnClickListener {
                                if ((mSessionManager.subscription)) {
                                    initiatePurchaseFlow(skuDetails, skuList[1])
                                } else {
                                    initiatePurchaseFlow(skuDetails, null)
                                }
                            }

                        }


                        val duration = skuDetails.subscriptionPeriod
                        // Maps the ISO 8601 period, such as "P1M", to the label at the same index
                        // in periodLabels. A period not in periodCodes leaves the period text
                        // unchanged.
                        for (i in 0 until periodCodes.size) {
                            if (duration == periodCodes[i]) {
                                runOnUiThread {
                                    binding.monthlyPeriodTv.text = "Billing Period : " + periodLabels[i]
                                }
                                break
                            }
                        }

                    }
                    if (skuDetails.sku == skuList[1]) {
                        Log.d(TAG, "onSkuDetailsResponse: 1 " + skuDetails.title.split("(Loan").firstOrNull())

                        skusDetailsLiveData.postValue(skuDetails)

                         runOnUiThread {
                            Log.d(TAG, "onSkuDetailsResponse: run on ui thread")
                            binding.yearlyTitleTv.text = skuDetails.title.split("(Loan").firstOrNull()
                            binding.yearlyDescriptionTv.text = skuDetails.description
                            binding.yearlyPriceTv.text = skuDetails.price

                            // This mirrors the monthly listener: a subscribed user buying yearly
                            // passes the monthly id as the plan being replaced.
                            binding.yearlySubscriptionBtn.setOnClickListener {
                                if ((mSessionManager.subscription)) {
                                    initiatePurchaseFlow(skuDetails, skuList[0])
                                } else {
                                    initiatePurchaseFlow(skuDetails, null)
                                }
                            }
                        }

                            // Uses the same code-to-label lookup as the monthly card, so P1Y
                            // becomes "Billing Period : Yearly".
                            val duration = skuDetails.subscriptionPeriod
                            for (i in 0 until periodCodes.size) {
                                if (duration == periodCodes[i]) {
                                    runOnUiThread {
                                        binding.yearlyPeriodTv.text =
                                            "Billing Period : " + periodLabels[i]
                                    }
                                    break
                                }
                            }

                            // Show the yearly price together with its monthly equivalent
                            val amount = skuDetails.price
                            try {
                                // Removes every run of characters other than digits and dots, plus
                                // any dot not followed by a digit. For example, "Rs. 100" becomes
                                // "100" and "$59.99" becomes "59.99".
                                val priceStr = amount.replace("[^\\d.]+|\\.(?!\\d)".toRegex(), "")
                                // For example, 59.99 / 12 = 4.99916…, which HALF_UP at two
                                // decimals rounds to 5.00. The label then reads "$59.99 ( USD 5.00
                                // / Month ) ".
                                val monthlyPrice = priceStr.toDouble() / 12.0
                                val bd = BigDecimal(monthlyPrice.toString()).setScale(2, RoundingMode.HALF_UP)
                                val price = bd.toString()
                                val priceLabel =
                                    amount + " ( " + skuDetails.priceCurrencyCode + " " + price + " / Month ) "

                                // This runs after the earlier block that set the plain price,
                                // since both are posted to the main thread in that order, so the
                                // label replaces that price on the same view.
                                runOnUiThread {
                                    mYearlyPriceTv!!.text = priceLabel
                                }
                            } catch (e: Exception) {
                                runOnUiThread {
                                    mYearlyPriceTv!!.text = amount
                                }
                            }

                    }

                }
            Log.d(TAG, "onSkuDetailsResponse: checklist invoke")
            // Exceptions inside the coroutine are printed here, since the Deferred is never
            // awaited. Each product uses its own scope, so one failure does not cancel the others.
            deferred.invokeOnCompletion {
                it?.printStackTrace()
            }
        }


    }

    fun observeData() {
        // Only hides the banner. A false value changes nothing here; setUpAd in
        // onQueryCurrentPurchases loads the ad instead.
        MainActivity.isSubscribedLive.observe(this) {
            if (it) removeBanner()
        }


        skusDetailsLiveData.observe(this) {


            // LiveData delivers on the main thread, so this block runs at once. Both cards appear
            // on the first product detail, whichever plan it belongs to.
            runOnUiThread{
                Log.d(TAG, "onSkuDetailsResponse live : run on ui thread")
                binding.yearlyCardview.visibility = View.VISIBLE
                binding.monthlyCardview.visibility = View.VISIBLE
            }
        }
    }
}
