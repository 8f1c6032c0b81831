/*
 * Wraps the app's private SharedPreferences file as static state that init opens, fills with
 * defaults and migrates. After that, the static getters and setters read and write single string
 * settings, string sets and JSON-encoded string maps. init must run before any other method,
 * because every accessor except saveMap dereferences the static fields it sets. Most settings,
 * including flags and counters, are stored as strings such as "0", "1" or "true", so callers parse
 * them themselves. init also starts two helper modules and then runs a one-time key migration
 * guarded by a stored flag.
 */
package com.prirevo.dakhlokharj;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.x_payment3.PaymentPH;
import com.prirevo.x_utils.X_ModulesPh;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

/**
 * Holds only static members; the public key constants are what callers pass to getSetting and
 * setSetting.
 */
public class PreferencesHelper {
    /**
     * SETTINGS
     */

    public static final String APP_DIRECTORY = "APP_DIRECTORY";

    /**
     * Type font
     */
    public static final String AMOUNT_TYPE_FACE = "AMOUNT_TYPE_FACE";

    /**
     * Like every _DV constant here, its default is written by init only when the key is absent, so
     * a value changed later survives restarts.
     */
    public final static String BACKUP_COUNTER = "BACKUP_COUNTER";
    private final static String BACKUP_COUNTER_DV = "2";

    /**
     * enables auto backup if set 1
     */
    public static final String AUTO_BACKUP = "AUTO_BACKUP";

    private static final String AUTO_BACKUP_DV = "1";

    /**
     * Backup file path
     */
    public static final String BACKUP_DESTINATION = "BACKUP_DESTINATION";
    public static final String LAST_BACKUP_FILE_NAME = "LAST_BACKUP_FILE_NAME";

    private static final String LAST_BACKUP_FILE_NAME_DV = "";
    /**
     * Default for BACKUP_DESTINATION, written only when the key is not yet stored; changing this
     * constant does not affect installs that already hold the key.
     */
    private static final String BACKUP_DESTINATION_DV = "/storage/emulated/0/Dakhl_o_kharj/DakhloKharj_backups";


    public static final String LAST_DATEPICKER_TYPE = "LAST_DATEPICKER_TYPE";
    private static final String LAST_DATE_PICKER_TYPE_DV = "";

    public static final String EASY_ACCESS_TYPE = "EASY_ACCESS_TYPE";
    private static final String EASY_ACCESS_DV = "1";

    public static final String LAST_WIDGET = "LAST_WIDGET";
    private static final String LAST_WIDGET_DV = "0";

    public static final String EXPENSE_ADAPTER_FILTER = "EXPENSE_ADAPTER_FILTER";
    private static final String EXPENSE_ADAPTER_FILTER_DV = "0";

    public static final String INCOME_ADAPTER_FILTER = "INCOME_ADAPTER_FILTER";
    private static final String INCOME_ADAPTER_FILTER_DV = "0";

    /**
     * The eight screenshot-path keys are never given defaults. init deletes each of them on every
     * start if present, so values written through setSetting under them last only until the next
     * init.
     */
    public static final String CHART_SCREENSHOT_PATH = "CHART_SCREENSHOT_PATH";
    public static final String SMART_REPORT_SCREENSHOT_PATH = "SMART_REPORT_SCREENSHOT_PATH";
    public static final String REPORT_BY_MONTH_SCREENSHOT_PATH = "REPORT_BY_MONTH_SCREENSHOT_PATH";
    public static final String PERIOD_REPORT_SCREENSHOT_PATH = "PERIOD_REPORT_SCREENSHOT_PATH";
    public static final String PAYEE_REPORT_SCREENSHOT_PATH = "PAYEE_REPORT_SCREENSHOT_PATH";
    public static final String CATEGORY_REPORT_SCREENSHOT_PATH = "CATEGORY_REPORT_SCREENSHOT_PATH";
    public static final String SUMMARY_REPORT_SCREENSHOT_PATH = "SUMMARY_REPORT_SCREENSHOT_PATH";
    public static final String DETAIL_ACCOUNT_SCREENSHOT_PATH = "DETAIL_ACCOUNT_SCREENSHOT_PATH";

    public static final String SMS_IS_ENABLE = "SMS_IS_ENABLE";
    private static final String SMS_IS_ENABLE_DV = "true";

    public static final String LAST_SMS_COUNT = "LAST_SMS_COUNT";
    private static final String LAST_SMS_COUNT_DV = "0";

    /**
     * This is the only setting kept as a string set. init seeds it with four entries, and
     * getStringSet returns null if it is absent.
     */
    public static final String SMS_NUMBERS = "SMS_NUMBERS";

    public static final String APP_RUNNING_NUMBER = "APP_RUNNING_NUMBER";
    private static final String APP_RUNNING_NUMBER_DV = "0";

    public static final String APP_AMOUNT = "APP_AMOUNT";
    private static final String APP_AMOUNT_DV = "0";

    public static final String ACCOUNT_NAME = "ACCOUNT_NAME";
    private static final String ACCOUNT_NAME_DV = "";

    public static final String CLOUD_ERROR = "CLOUD_ERROR";
    private static final String CLOUD_ERROR_DV = "1";

    public static final String PAYEE_ORDER_MAP = "PAYEE_ORDER_MAP";
    public static final String ACCOUNT_ORDER_MAP = "ACCOUNT_ORDER_MAP";
    public static final String IS_ACCOUNT_PAYEE_ORDERED_FIRST_TIME = "IS_ACCOUNT_PAYEE_ORDERED_FIRST_TIME";
    private static final String IS_ACCOUNT_PAYEE_ORDERED_FIRST_TIME_DV = "0";

    public static final String LOCALE_LANGUAGE = "LOCALE_LANGUAGE";
    private static final String LOCALE_LANGUAGE_DV = "fa";

    public static final String RESIZE_IMAGE_FLAG = "RESIZE_IMAGE_FLAG";
    public static final String RESIZE_IMAGE_FLAG_DV = "0";

    public static final String REQUEST_POST_NOTIFICATION_FLAG = "REQUEST_POST_NOTIFICATION_FLAG";
    public static final String REQUEST_POST_NOTIFICATION_FLAG_DV = "0";

    /**
     * After init, every method except saveMap writes through this one editor. Puts and removes
     * made by any caller stay pending in it until the next apply, which commits them all together.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    /**
     * Key of the flag that records whether replaceNewKeyAndTypes has already moved the old
     * PASSWORD entry; it is stored as the string "true".
     */
    private static String PreferencesUpgraded = "PREFERENCES_UPGRADED";

    public static void init(Context context) {

        // Opens the preferences file named by the app enum in private mode; the same name is
        // passed to X_ModulesPh further down.
        sharedPreferences = context.getSharedPreferences(Dakhlokharj.AppEnums.SHARED_PREFRENCES.value(), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Removed on every start if present, unlike the default blocks that follow, which only add
        // a key when it is missing.
        if (sharedPreferences.contains(APP_DIRECTORY)) {
            editor.remove(APP_DIRECTORY);
            editor.apply();
        }
        // Each default block adds a value only when the key is absent. A key stored with an empty
        // string counts as present and is left untouched.
        if (!sharedPreferences.contains(AMOUNT_TYPE_FACE)) {
            editor.putString(AMOUNT_TYPE_FACE, EnumsAndConstants.AmountTypeFace.Arabic.value());
            editor.apply();
        }
        if (!sharedPreferences.contains(BACKUP_COUNTER)) {
            editor.putString(BACKUP_COUNTER, BACKUP_COUNTER_DV);
            editor.apply();
        }
        if (!sharedPreferences.contains(BACKUP_DESTINATION)) {
            editor.putString(BACKUP_DESTINATION, BACKUP_DESTINATION_DV);
            editor.apply();
        }
        if (!sharedPreferences.contains(LAST_BACKUP_FILE_NAME)) {
            editor.putString(LAST_BACKUP_FILE_NAME, LAST_BACKUP_FILE_NAME_DV);
            editor.apply();
        }
        if (!sharedPreferences.contains(LAST_DATEPICKER_TYPE)) {
            editor.putString(LAST_DATEPICKER_TYPE, LAST_DATE_PICKER_TYPE_DV);
            editor.apply();
        }
        if (!sharedPreferences.contains(EASY_ACCESS_TYPE)) {
            editor.putString(EASY_ACCESS_TYPE, EASY_ACCESS_DV);
            editor.apply();
        }
        if (!sharedPreferences.contains(LAST_WIDGET)) {
            editor.putString(LAST_WIDGET, LAST_WIDGET_DV);
            editor.apply();
        }

        if (!sharedPreferences.contains(EXPENSE_ADAPTER_FILTER)) {
            editor.putString(EXPENSE_ADAPTER_FILTER, EXPENSE_ADAPTER_FILTER_DV);
            editor.apply();
        }
        if (!sharedPreferences.contains(INCOME_ADAPTER_FILTER)) {
            editor.putString(INCOME_ADAPTER_FILTER, INCOME_ADAPTER_FILTER_DV);
            editor.apply();
        }

        if (sharedPreferences.contains(CHART_SCREENSHOT_PATH)) {
            editor.remove(CHART_SCREENSHOT_PATH);
            editor.apply();
        }

        if (sharedPreferences.contains(SMART_REPORT_SCREENSHOT_PATH)) {
            editor.remove(SMART_REPORT_SCREENSHOT_PATH);
            editor.apply();
        }
        if (sharedPreferences.contains(REPORT_BY_MONTH_SCREENSHOT_PATH)) {
            editor.remove(REPORT_BY_MONTH_SCREENSHOT_PATH);
            editor.apply();
        }
        if (sharedPreferences.contains(PERIOD_REPORT_SCREENSHOT_PATH)) {
            editor.remove(PERIOD_REPORT_SCREENSHOT_PATH);
            editor.apply();
        }

        if (sharedPreferences.contains(PAYEE_REPORT_SCREENSHOT_PATH)) {
            editor.remove(PAYEE_REPORT_SCREENSHOT_PATH);
            editor.apply();
        }
        if (sharedPreferences.contains(CATEGORY_REPORT_SCREENSHOT_PATH)) {
            editor.remove(CATEGORY_REPORT_SCREENSHOT_PATH);
            editor.apply();
        }
        if (sharedPreferences.contains(SUMMARY_REPORT_SCREENSHOT_PATH)) {
            editor.remove(SUMMARY_REPORT_SCREENSHOT_PATH);
            editor.apply();
        }
        if (sharedPreferences.contains(DETAIL_ACCOUNT_SCREENSHOT_PATH)) {
            editor.remove(DETAIL_ACCOUNT_SCREENSHOT_PATH);
            editor.apply();
        }
        if (!sharedPreferences.contains(SMS_IS_ENABLE)) {
            editor.putString(SMS_IS_ENABLE, SMS_IS_ENABLE_DV);
            editor.apply();
        }

        if (!sharedPreferences.contains(LAST_SMS_COUNT)) {
            editor.putString(LAST_SMS_COUNT, LAST_SMS_COUNT_DV);
            editor.apply();
        }
        if (!sharedPreferences.contains(APP_RUNNING_NUMBER)) {
            editor.putString(APP_RUNNING_NUMBER, APP_RUNNING_NUMBER_DV);
            editor.apply();
        }

        if (!sharedPreferences.contains(APP_AMOUNT)) {
            editor.putString(APP_AMOUNT, APP_AMOUNT_DV);
            editor.apply();
        }
        if (!sharedPreferences.contains(ACCOUNT_NAME)) {
            editor.putString(ACCOUNT_NAME, ACCOUNT_NAME_DV);
            editor.apply();
        }
        if (!sharedPreferences.contains(CLOUD_ERROR)) {
            editor.putString(CLOUD_ERROR, CLOUD_ERROR_DV);
            editor.apply();
        }

        if (!sharedPreferences.contains(AUTO_BACKUP)) {
            editor.putString(AUTO_BACKUP, AUTO_BACKUP_DV);
            editor.apply();
        }

        if (!sharedPreferences.contains(IS_ACCOUNT_PAYEE_ORDERED_FIRST_TIME)) {
            editor.putString(IS_ACCOUNT_PAYEE_ORDERED_FIRST_TIME, IS_ACCOUNT_PAYEE_ORDERED_FIRST_TIME_DV).apply();
        }

        if (!sharedPreferences.contains(LOCALE_LANGUAGE)) {
            editor.putString(LOCALE_LANGUAGE, LOCALE_LANGUAGE_DV);
            editor.apply();
        }
        if (!sharedPreferences.contains(RESIZE_IMAGE_FLAG)) {
            editor.putString(RESIZE_IMAGE_FLAG, RESIZE_IMAGE_FLAG_DV);
            editor.apply();
        }
        if (!sharedPreferences.contains(REQUEST_POST_NOTIFICATION_FLAG)) {
            editor.putString(REQUEST_POST_NOTIFICATION_FLAG, REQUEST_POST_NOTIFICATION_FLAG_DV);
            editor.apply();
        }
        // Seeded with four entries only when missing. An empty set saved later still counts as
        // present, so the defaults are not restored.
        if (!sharedPreferences.contains(SMS_NUMBERS)) {
            Set<String> defaultSet = new HashSet<>();

            defaultSet.add("+981000");
            defaultSet.add("+982000");
            defaultSet.add("+983000");
            defaultSet.add("+985000");

            editor.putStringSet(SMS_NUMBERS, defaultSet);
            editor.apply();
        }

        //init payment moduls
        PaymentPH.Companion.init(context, null);

        //init x_utils modules
        X_ModulesPh.Companion.init(context, Dakhlokharj.AppEnums.SHARED_PREFRENCES.value(), Locale.getDefault().getLanguage(), false, null);

        // Runs after X_ModulesPh has been initialised, and the migration writes through
        // X_ModulesPh.savePref.
        replaceNewKeyAndTypes();
    }

    /**
     * Returns "" both for a missing key and for a stored empty string, so callers cannot tell the
     * two apart. A key holding a non-string value, such as SMS_NUMBERS, makes getString throw
     * ClassCastException.
     */
    public static String getSetting(final String key) {
        return sharedPreferences.getString(key, "");
    }

    /**
     * Writes through the shared editor, so this apply also commits any other edits still pending
     * on it.
     */
    public static void setSetting(final String key, final String value) {
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns null rather than an empty set when the key is missing, so callers must check before
     * iterating.
     */
    public static Set<String> getStringSet(final String key) {
        return sharedPreferences.getStringSet(key, null);
    }

    public static void setStringSet(final String key, final Set<String> defaultSet) {
        editor.putStringSet(key, defaultSet);
        editor.apply();
    }

    /**
     * Serialises the map to a JSON object string with Gson and stores it under prefName using a
     * fresh editor instead of the shared one. Before init the call does nothing. Example: a map
     * {a=1} is stored as {"a":"1"}.
     */
    public static void saveMap(String prefName, HashMap<String, String> saveMap) {
        if (sharedPreferences != null) {
            String jsonText = new Gson().toJson(saveMap);
            sharedPreferences.edit().putString(prefName, jsonText).apply();
        }
    }

    /**
     * Decodes a map saved by saveMap. A missing key falls back to "{}", which yields an empty map.
     * Any exception, including one from malformed JSON or from a call before init, is printed, and
     * the empty map created here is returned instead.
     */
    public static HashMap<String, String> loadMap(String prefName) {
        HashMap<String, String> outputMap = new HashMap<String, String>();
        try {
            // Get the value of the sharedpreference and convert it to JSONObject
            String jsonString = sharedPreferences.getString(prefName, (new JSONObject()).toString());
            // Create a type for de-serialization
            Type typeOfHashMap = new TypeToken<HashMap<String, String>>() {
            }.getType();
            outputMap = new Gson().fromJson(jsonString, typeOfHashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputMap;
    }

    /**
     * One-time migration. While the flag is not "true" (a missing key reads as "", which parses as
     * false), it copies the value under PASSWORD to APP_PIN through X_ModulesPh, removes PASSWORD
     * and sets the flag, all committed by one apply. If PASSWORD was never stored, an empty string
     * is copied.
     */
    private static void replaceNewKeyAndTypes() {
        if (!Boolean.parseBoolean(getSetting(PreferencesUpgraded))) {
            X_ModulesPh.Companion.savePref("APP_PIN", sharedPreferences.getString("PASSWORD", ""));
            editor.remove("PASSWORD");
            editor.putString(PreferencesUpgraded, "true");
            editor.apply();
        }

    }
}
