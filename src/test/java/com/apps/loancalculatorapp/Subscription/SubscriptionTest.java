/*
 * Checks the subscription flow under Robolectric: navigation from the main screen through Settings
 * to SubscriptionActivity, how SKU details and purchase query results fill the plan cards, and how
 * an owned plan sets the shared subscription flags and hides banner ads. Tests call the activity's
 * listener callbacks, and BillingManager.onPurchasesUpdated, directly with Purchase and SkuDetails
 * objects parsed from JSON built in the helpers. Flags held in statics and singletons are reset
 * before every test. Security.verifyPurchase is checked with freshly generated RSA key pairs.
 */
package com.apps.loancalculatorapp.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.apps.loancalculatorapp.Activities.MainActivity;
import com.apps.loancalculatorapp.Activities.SettingsActivity;
import com.apps.loancalculatorapp.Core.AppContent;
import com.apps.loancalculatorapp.R;
import com.apps.loancalculatorapp.Session.SettingsPreference;
import com.apps.loancalculatorapp.databinding.ActivitySubscriptionsBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Subscriptions, billing and ads. Robolectric has no Play Store, so every BillingClient connection
 * ends in BILLING_UNAVAILABLE; store answers are driven with billing objects built from JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /**
     * These product ids appear in both the SKU and purchase JSON, and the manage-subscription deep
     * link must carry the yearly one.
     */
    private static final String MONTHLY = "remove.advertisement.monthly";
    private static final String YEARLY = "remove.advertisement.yearly";

    @Before
    public void resetStaticState() {
        // These flags live in statics and a singleton that outlive a single activity. Without the
        // reset, a plan owned in one test would hide the ads in the next.
        MainActivity.Companion.isSubscribedLive().setValue(false);
        AppContent.currentPage = 0;
        AppContent.refreshStatus = true;
        SettingsPreference.getInstance().setSubscription(false);
    }

    @Test
    public void appStartsUnpaidAndSettingsOpensTheSubscriptionScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // While unpaid, the main screen shows its banner.
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        assertFalse(SettingsPreference.getInstance().getSubscription());
        assertFalse(MainActivity.Companion.isSubscribedLive().getValue());

        // No interstitial is ever loaded here, so the settings screen starts at once.
        shadowOf(main).clickMenuItem(R.id.settings_action);
        // Robolectric only records the started intent, so the Settings activity is then built from
        // it.
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), toSettings.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup().get();
        idle();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.adView).getVisibility());

        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(R.id.settings_fragment);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        Object item = fragment.findPreference("subscriptions");
        // The subscriptions entry's position depends on the preference XML order, so the loop
        // scans the ListView adapter for the very Preference object, and the row at that position
        // is then clicked.
        int position = 0;
        while (list.getAdapter().getItem(position) != item) position++;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent toSubscriptions = shadowOf(settings).getNextStartedActivity();
        assertEquals(SubscriptionActivity.class.getName(), toSubscriptions.getComponent().getClassName());

        SubscriptionActivity subs = Robolectric.buildActivity(SubscriptionActivity.class, toSubscriptions).setup().get();
        idle();
        assertEquals("Subscriptions", subs.getSupportActionBar().getTitle());
        // isShown is true only if the view and all its ancestors are visible.
        assertTrue(subs.findViewById(R.id.toolbar).isShown());
        assertTrue(subs.getBinding().monthlyCardview.isShown());
        assertTrue(subs.getBinding().yearlyCardview.isShown());
        assertTrue(subs.findViewById(R.id.adView).isShown());
        assertFalse(SettingsPreference.getInstance().getSubscription());
    }

    @Test
    public void skuDetailsFillThePlanCards() throws Exception {
        SubscriptionActivity subs = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        ActivitySubscriptionsBinding b = subs.getBinding();
        b.monthlySubscriptionBtn.performClick();
        // Before any SKU details arrive, the monthly buy button shows no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // Feeds the listener as if the store query had returned. price_amount_micros holds the
        // price times a million, so 23990000 is 23.99.
        subs.onSkuDetailsResponse(Arrays.asList(
                sku(MONTHLY, "Monthly plan (Loan Calculator)", "$1.99", 1990000, "P1M"),
                sku(YEARLY, "Yearly plan (Loan Calculator)", "$23.99", 23990000, "P1Y")));
        // Background coroutines fill the cards, so waitFor polls until the yearly price includes
        // its per-month figure and neither period row still starts with "Per".
        waitFor(() -> b.yearlyPriceTv.getText().toString().contains("Month")
                && !b.monthlyPeriodTv.getText().toString().startsWith("Per")
                && !b.yearlyPeriodTv.getText().toString().startsWith("Per"));

        assertEquals(View.INVISIBLE, b.internetCheck.getVisibility());
        // The "(Loan Calculator)" suffix is cut from the title, leaving the trailing space.
        assertEquals("Monthly plan ", b.monthlyTitleTv.getText().toString());
        assertEquals("Yearly plan ", b.yearlyTitleTv.getText().toString());
        assertEquals("Ad free", b.yearlyDescriptionTv.getText().toString());
        assertEquals("$1.99", b.monthlyPriceTv.getText().toString());
        // The monthly figure is the yearly price over 12: 23.99 / 12 = 1.999..., shown as 2.00.
        assertEquals("$23.99 ( USD 2.00 / Month ) ", b.yearlyPriceTv.getText().toString());
        // The period codes P1M and P1Y become "Monthly" and "Yearly".
        assertEquals("Billing Period : Monthly", b.monthlyPeriodTv.getText().toString());
        assertEquals("Billing Period : Yearly", b.yearlyPeriodTv.getText().toString());

        // The buy button now starts a purchase, which the absent store turns down.
        b.yearlySubscriptionBtn.performClick();
        assertEquals("Subscription feature is not supported in this device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOwnedPlanIsMarkedStoredAndRemovesTheBanners() throws Exception {
        // Settings is built first and left running, so the test can check that its banner
        // disappears without the activity being recreated.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SubscriptionActivity subs = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, subs.findViewById(R.id.adView).getVisibility());

        // A query result listing the yearly plan marks it as owned.
        subs.onQueryCurrentPurchases(Collections.singletonList(purchase(YEARLY)));
        idle();
        ActivitySubscriptionsBinding b = subs.getBinding();
        // Only the owned card swaps its buy button for a status label, and the monthly plan stays
        // buyable.
        assertEquals(View.GONE, b.yearlySubscriptionBtn.getVisibility());
        assertEquals(View.VISIBLE, b.yearlyPurchaseStatus.getVisibility());
        assertEquals(View.VISIBLE, b.monthlySubscriptionBtn.getVisibility());
        assertTrue(SettingsPreference.getInstance().getSubscription());
        assertEquals(View.GONE, subs.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.adView).getVisibility());

        // The manage button opens the store's subscription page for this product id and app
        // package.
        b.yearlySubscriptionDeeplinkBtn.performClick();
        assertEquals("https://play.google.com/store/account/subscriptions?sku=" + YEARLY
                + "&package=com.apps.loancalculatorapp", shadowOf(subs).getNextStartedActivity().getDataString());

        // A MainActivity created afterwards reads the stored flag and starts with no banner.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertTrue(SettingsPreference.getInstance().getSubscription());
    }

    @Test
    public void eachQueryDecidesTheOwnedPlanAndOtherProductsLeaveTheUserUnpaid() throws Exception {
        SubscriptionActivity subs = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        ActivitySubscriptionsBinding b = subs.getBinding();
        // Each query result is applied on its own. The later yearly result puts the monthly card
        // back to buyable, with its status and deep link hidden.
        subs.onQueryCurrentPurchases(Collections.singletonList(purchase(MONTHLY)));
        assertEquals(View.GONE, b.monthlySubscriptionBtn.getVisibility());

        subs.onQueryCurrentPurchases(Collections.singletonList(purchase(YEARLY)));
        assertEquals(View.GONE, b.yearlySubscriptionBtn.getVisibility());
        assertEquals(View.VISIBLE, b.monthlySubscriptionBtn.getVisibility());
        assertEquals(View.GONE, b.monthlyPurchaseStatus.getVisibility());
        assertEquals(View.GONE, b.monthlySubscriptionDeeplinkBtn.getVisibility());

        // A purchase of an unknown product counts as owning no plan, so both flags turn false and
        // the banner returns.
        subs.onQueryCurrentPurchases(Collections.singletonList(purchase("some.other.product")));
        idle();
        assertFalse(SettingsPreference.getInstance().getSubscription());
        assertFalse(MainActivity.Companion.isSubscribedLive().getValue());
        assertEquals(View.VISIBLE, subs.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void purchaseUpdatesThatFailVerificationAreSkipped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<List<Purchase>> updates = new ArrayList<>();
        // BillingManager is built directly with a listener that copies each list it forwards into
        // updates.
        BillingManager manager = new BillingManager(activity, new BillingManager.BillingUpdatesListener() {
            @Override public void onPurchasesUpdated(List<? extends Purchase> purchases) { updates.add(new ArrayList<>(purchases)); }
            @Override public void onSkuDetailsResponse(List<? extends SkuDetails> skuDetailsList) { }
            @Override public void onBillingClientSetupFinished() { }
            @Override public void onQueryCurrentPurchases(List<? extends Purchase> purchases) { }
        });
        List<Purchase> bought = Collections.singletonList(purchase(YEARLY));
        // A non-OK response code forwards nothing to the listener.
        manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), bought);
        assertTrue(updates.isEmpty());
        manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), bought);
        // With OK, the listener gets exactly one call, and its list is empty: the purchase fails
        // verification and is dropped.
        assertEquals(Collections.singletonList(Collections.emptyList()), updates);
    }

    @Test
    public void securityAcceptsOnlyTheSignatureOfTheStoreKey() throws Exception {
        // The store pair signs the JSON and the other pair supplies a wrong signer. The public key
        // is passed as Base64 of its X.509 encoding.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair store = generator.generateKeyPair();
        KeyPair other = generator.generateKeyPair();
        String key = Base64.getEncoder().encodeToString(store.getPublic().getEncoded());
        String json = purchase(YEARLY).getOriginalJson();

        // A valid signature passes. Changing the signed JSON, signing with the other key, or
        // passing a malformed signature each fail.
        assertTrue(Security.INSTANCE.verifyPurchase(key, json, sign(store, json)));
        assertFalse(Security.INSTANCE.verifyPurchase(key, json.replace(YEARLY, MONTHLY), sign(store, json)));
        assertFalse(Security.INSTANCE.verifyPurchase(key, json, sign(other, json)));
        assertFalse(Security.INSTANCE.verifyPurchase(key, json, "not a signature"));
        assertFalse(Security.INSTANCE.verifyPurchase("", json, sign(store, json)));
    }

    private static String sign(KeyPair pair, String data) throws Exception {
        // The algorithm must match the one Security verifies with, or the valid-signature check
        // would fail.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signer.sign());
    }

    private static SkuDetails sku(String id, String title, String price, long micros, String period) throws Exception {
        // Fills the fields the screen reads: price_amount_micros for the per-month figure,
        // subscriptionPeriod as an ISO 8601 period, and description, which the yearly card shows.
        return new SkuDetails("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"title\":\"" + title
                + "\",\"description\":\"Ad free\",\"price\":\"" + price + "\",\"price_amount_micros\":" + micros
                + ",\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"" + period + "\"}");
    }

    private static Purchase purchase(String id) throws Exception {
        // Builds a purchased (purchaseState 0), acknowledged purchase for the given product. The
        // second constructor argument is the signature field.
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.apps.loancalculatorapp\",\"productId\":\""
                + id + "\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token\",\"acknowledged\":true}", "c2ln");
    }

    private static BillingResult result(int code) {
        // Only the response code is set, which is all onPurchasesUpdated is given here.
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static void idle() {
        // Runs only main-looper tasks that are already due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the background coroutines, running what they post to the main thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 5 seconds and runs main-looper tasks between sleeps. On
        // timeout it returns without error and leaves the assertions that follow to fail.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            Thread.sleep(10);
            idle();
        }
    }
}
