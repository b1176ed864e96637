/*
 * Keeps the loan calculator's user settings in the app's default SharedPreferences, behind one
 * shared instance from getInstance. setSettingsSharedPreference must run with a Context before any
 * getter or setter, because settingsPref and editor stay null until then and every accessor
 * dereferences them. Each setter writes one key through the shared editor and commits at once.
 * Each getter reads the same key and falls back to a fixed default string or false when nothing
 * was stored.
 */
package com.apps.loancalculatorapp.Session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsPreference {


    /**
     * Created on the first getInstance call and returned to every later caller, so all screens
     * share one settingsPref and editor.
     */
    private static SettingsPreference ourInstance;

    /**
     * Both stay null until setSettingsSharedPreference runs. The editor is reused by every setter
     * rather than created per write.
     */
    private SharedPreferences settingsPref;
    private SharedPreferences.Editor editor;

    private final String PAYMENT_FREQUENCY = "list_preference_payment_frequency";
    private final String TERM = "list_term";
    private final String PROPERTY_TAX = "list_property_tax";
    private final String PROPERTY_INSURANCE = "list_property_insurance";
    private final String CURRENCY_FORMAT = "list_currency_format";
    private final String PAYMENT_DATE_FORMAT = "list_payment_date_format";
    private final String YEAR_FORMAT = "list_year_format";
    private final String DOWN_PAYMENT = "list_downpayment";

    public static final String SUBSCRIPTION = "SUBSCRIPTION";


    private SettingsPreference() {
    }

    public static SettingsPreference getInstance() {
        if (ourInstance == null)
            ourInstance = new SettingsPreference();

        return ourInstance;
    }

    /**
     * Calling this again swaps in the default preferences of the new context and a fresh editor
     * for all later reads and writes.
     */
    public void setSettingsSharedPreference(Context context) {
        settingsPref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = settingsPref.edit();
    }

    // Values are stored as strings because the getters read them with getString
    public void setPAYMENT_FREQUENCY(int PAYMENT_FREQUENCY) {
        editor.putString(this.PAYMENT_FREQUENCY, String.valueOf(PAYMENT_FREQUENCY));
        // commit writes synchronously before returning, so a getter called right after sees the
        // new value.
        editor.commit();
    }

    public String getPAYMENT_FREQUENCY() {
        // Returns "3" when no payment frequency has been stored; the other numeric list settings
        // default to "1".
        return settingsPref.getString(PAYMENT_FREQUENCY, "3");
    }

    public void setTERM(int TERM) {
        editor.putString(this.TERM, String.valueOf(TERM));
        editor.commit();
    }

    public String getTERM() {
        return settingsPref.getString(this.TERM, "1");
    }

    public void setPROPERTY_TAX(int PROPERTY_TAX) {
        editor.putString(this.PROPERTY_TAX, String.valueOf(PROPERTY_TAX));
        editor.commit();
    }

    public String getPROPERTY_TAX() {
        return settingsPref.getString(this.PROPERTY_TAX, "1");
    }

    public void setPROPERTY_INSURANCE(int PROPERTY_INSURANCE) {
        editor.putString(this.PROPERTY_INSURANCE, String.valueOf(PROPERTY_INSURANCE));
        editor.commit();
    }

    public String getPROPERTY_INSURANCE() {
        return settingsPref.getString(this.PROPERTY_INSURANCE, "1");
    }

    /**
     * The only setter that takes a String, storing the value unchanged instead of converting an
     * int.
     */
    public void setCURRENCY_FORMAT(String CURRENCY_FORMAT) {
        editor.putString(this.CURRENCY_FORMAT, CURRENCY_FORMAT);
        editor.commit();
    }

    public String getCURRENCY_FORMAT() {
        // Falls back to "102" when no currency format has been stored.
        return settingsPref.getString(this.CURRENCY_FORMAT, "102");
    }

    public void setPAYMENT_DATE_FORMAT(int PAYMENT_DATE_FORMAT) {
        editor.putString(this.PAYMENT_DATE_FORMAT, String.valueOf(PAYMENT_DATE_FORMAT));
        editor.commit();
    }

    public String getPAYMENT_DATE_FORMAT() {
        return settingsPref.getString(this.PAYMENT_DATE_FORMAT, "1");
    }

    public void setYEAR_FORMAT(int YEAR_FORMAT) {
        editor.putString(this.YEAR_FORMAT, String.valueOf(YEAR_FORMAT));
        editor.commit();
    }

    public String getYEAR_FORMAT() {
        return settingsPref.getString(this.YEAR_FORMAT, "1");
    }

    public void setDOWN_PAYMENT(int DOWN_PAYMENT) {
        editor.putString(this.DOWN_PAYMENT, String.valueOf(DOWN_PAYMENT));
        editor.commit();
    }

    public String getDOWN_PAYMENT() {
        return settingsPref.getString(this.DOWN_PAYMENT, "1");
    }

    /**
     * Stored as a real boolean under the public SUBSCRIPTION key, unlike the string-valued list
     * settings, so it must be read with getBoolean.
     */
    public void setSubscription(boolean subscription) {
        editor.putBoolean(SUBSCRIPTION, subscription);
        editor.commit();
    }

    public boolean getSubscription() {
        // Reports false until setSubscription(true) has been committed.
        return settingsPref.getBoolean(SUBSCRIPTION, false);
    }
}
