/*
 * Wraps a Play Billing client for two subscription products. It connects on construction, fetches
 * product details and current subscriptions, launches purchase or upgrade flows, and checks,
 * acknowledges and collects purchases that come back. Every result reaches the caller through
 * BillingUpdatesListener. Requests go through executeServiceRequest, which runs them at once while
 * mIsServiceConnected is true and otherwise reconnects first. The connection callbacks set that
 * flag, and purchase updates fill mPurchases.
 */
package com.apps.loancalculatorapp.Subscription

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

/**
 * Registers itself as the client's purchase listener and acknowledge listener, so outcomes of
 * launched flows and acknowledgements come back into this class rather than to the caller
 * directly.
 */
class BillingManager(
    private val mActivity: Activity,
    private val mBillingUpdatesListener: BillingUpdatesListener
) : PurchasesUpdatedListener,
    AcknowledgePurchaseResponseListener {
    companion object {
        private const val TAG = "BillingManager"
        /**
         * Starting value of mBillingClientResponseCode until the first setup callback replaces it.
         */
        const val BILLING_MANAGER_NOT_INITIALIZED = -4
        private const val BASE_64_ENCODED_PUBLIC_KEY =
            "YOUR_BASE64_ENCODED_PUBLIC_KEY"
    }

    private val mBillingClient: BillingClient
    /**
     * Grows on every verified purchase update and is not cleared anywhere here, so it can hold
     * purchases from earlier updates too.
     */
    private val mPurchases = mutableListOf<Purchase>()
    private var skuList: MutableList<String>? = null

    /**
     * Written after every setup attempt, so it also holds failure codes.
     */
    private var mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED
    /**
     * Set true only by an OK setup and false on disconnect; it decides whether requests run now or
     * after reconnecting.
     */
    private var mIsServiceConnected = false

    interface BillingUpdatesListener {

        fun onPurchasesUpdated(purchases: List<Purchase>?)
        fun onSkuDetailsResponse(skuDetailsList: List<SkuDetails>?)
        fun onBillingClientSetupFinished()
        fun onQueryCurrentPurchases(purchases: List<Purchase>?)
    }

    /**
     * setSkuList must run before any querySkuDetails call, since that call force-unwraps skuList.
     * If setup fails, onBillingClientSetupFinished is never called.
     */
    init {
        Log.d(TAG, "Creating Billing client.")
        mBillingClient = BillingClient.newBuilder(mActivity)
            .enablePendingPurchases()
            .setListener(this).build()
        setSkuList()
        Log.d(TAG, "Starting setup.")
        startServiceConnection {
            mBillingUpdatesListener.onBillingClientSetupFinished()
        }
    }

    private fun setSkuList() {
        skuList = mutableListOf()
        skuList?.add("remove.advertisement.monthly")
        skuList?.add("remove.advertisement.yearly")

    }

    /**
     * On OK setup this starts an async subscription query, marks the client connected, then runs
     * executeOnSuccess at once. So executeOnSuccess can run before onQueryCurrentPurchases fires.
     * On any other code the flag stays unchanged and executeOnSuccess is dropped.
     */
    fun startServiceConnection(executeOnSuccess: Runnable?) {
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.d(
                    TAG,
                    "Setup finished. Response code is: " + billingResult.responseCode
                )
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "onBillingSetupFinished: is ok")
                    mBillingClient.queryPurchasesAsync(
                        BillingClient.SkuType.SUBS
                    ) { _, list ->
                        Log.d(
                            TAG,
                            "onBillingSetupFinished: history list is \nlist $list \nlistsize ${list.size} \nlist id ${list.map { it.skus }}"
                        )
                        mBillingUpdatesListener.onQueryCurrentPurchases(list)
                    }
                    mIsServiceConnected = true
                    executeOnSuccess?.run()
                }
                mBillingClientResponseCode = billingResult.responseCode
            }

            override fun onBillingServiceDisconnected() {
                mIsServiceConnected = false

            }
        })
    }

    /**
     * Asks for details of both subscription IDs. The listener hears only when the code is OK and
     * the list is non-null; other results are only logged.
     */
    fun querySkuDetails() {
        Log.d(TAG, "Query for sku details initiating")
        Log.d(TAG, "connection service status : $mIsServiceConnected")
        val runnable = Runnable {
            Log.d(TAG, "Query for sku details is executing")
            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(skuList!!).setType(BillingClient.SkuType.SUBS)
            mBillingClient.querySkuDetailsAsync(params.build()
            ) { billingResult, skuDetailsList ->
                Log.d(
                    TAG, "Response of Query for sku details with response code : " +
                            "${billingResult.responseCode}" + "\nskuDetailsList : $skuDetailsList"
                )

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    mBillingUpdatesListener.onSkuDetailsResponse(skuDetailsList)
                }
            }
        }
        executeServiceRequest(runnable)
    }

    /**
     * Gives the listener the current subscription list whatever the response code, because the
     * result argument is ignored.
     */
    fun queryPurchases() {
        val runnable = Runnable {
            mBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS)
            { _, list ->
                mBillingUpdatesListener.onQueryCurrentPurchases(list)
                Log.d(TAG, "queryPurchases: list $list")
            }
        }
        executeServiceRequest(runnable)
    }

    /**
     * When disconnected, the request waits for a successful reconnect. Each reconnect also
     * triggers the extra current-purchases query from startServiceConnection.
     */
    private fun executeServiceRequest(runnable: Runnable) {
        if (mIsServiceConnected) {
            runnable.run()
        } else {
            startServiceConnection(runnable)
        }
    }

    /**
     * Checks synchronously; any code other than OK, including a disconnected client, yields false.
     */
    fun areSubscriptionsSupported(): Boolean {
        val responseCode = mBillingClient.isFeatureSupported(
            BillingClient.FeatureType.SUBSCRIPTIONS
        ).responseCode
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "areSubscriptionsSupported() got an error response: $responseCode")
            return false
        }
        return true
    }

    /**
     * Java callers may omit oldSkuId. When given, it is used as the purchase token of the
     * subscription being replaced, and the switch charges a prorated price immediately. Without
     * it, a plain new purchase flow starts.
     */
    @JvmOverloads
    fun initiatePurchaseFlow(skuDetails: SkuDetails, oldSkuId: String? = null) {
        val runnable = Runnable {
            Log.d(TAG, " SKU Details: " + skuDetails.title)
            val updateParams: BillingFlowParams.SubscriptionUpdateParams? =
                oldSkuId?.let {
                    BillingFlowParams.SubscriptionUpdateParams
                        .newBuilder()
                        .setOldSkuPurchaseToken(it)
                        .setReplaceSkusProrationMode(
                            BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE
                        )
                        .build()
                }
            val purchaseParams: BillingFlowParams = if (updateParams != null) BillingFlowParams
                .newBuilder()
                .setSkuDetails(skuDetails)
                .setSubscriptionUpdateParams(updateParams)
                .build() else BillingFlowParams
                .newBuilder()
                .setSkuDetails(skuDetails)
                .build()
            // The returned result is not checked; the outcome arrives later through
            // onPurchasesUpdated.
            mBillingClient.launchBillingFlow(mActivity, purchaseParams)


        }
        executeServiceRequest(runnable)
    }

    /**
     * A purchase that fails verification is dropped and never added. A purchased, unacknowledged
     * one gets an async acknowledgement whose reply goes to onAcknowledgePurchaseResponse.
     * Purchases in other states, such as pending, are still added without acknowledgement.
     */
    private fun handlePurchase(purchase: Purchase) {
        val signedData = purchase.originalJson
        val signature = purchase.signature
        if (!verifyValidSignature(signedData, signature)) {
            Log.d(
                TAG,
                "Got a purchase: " + purchase + "; but signature is bad. Skipping..."
            )
            return
        }
        Log.d(TAG, "Got a verified purchase: $purchase")

        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, this)

            }
        }
        mPurchases.add(purchase)
    }

    /**
     * Returns whatever Security.verifyPurchase decides, and turns any exception into false, so
     * handlePurchase skips that purchase.
     */
    private fun verifyValidSignature(signedData: String, signature: String): Boolean {
        return try {
            Security.verifyPurchase(
                BASE_64_ENCODED_PUBLIC_KEY,
                signedData,
                signature
            )
        } catch (e: Exception) {
            Log.d(TAG, "Got an exception trying to validate a purchase: $e")
            false
        }
    }

    /**
     * Only an OK code with a non-null list is processed; other codes cause no callback. After
     * handling each purchase, the listener gets the whole accumulated mPurchases, not just this
     * batch.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
                Log.d(TAG, purchase.developerPayload)
                Log.d(TAG, purchase.orderId)
                Log.d(TAG, purchase.packageName)
                Log.d(TAG, purchase.skus.toString())
                Log.d(TAG, purchase.purchaseState.toString())
            }
            mBillingUpdatesListener.onPurchasesUpdated(mPurchases)
        }
    }

    /**
     * Only success is logged; a failed acknowledgement causes no further action here.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d(TAG, "PurchaseAcknowledged!")
        }
    }
}
