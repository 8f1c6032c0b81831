/*
 * Builds the settings screen: it binds views with ButterKnife, fills the version and source
 * labels, and sends every row tap through one click handler that either opens another activity or
 * builds a confirmation dialog. Switch states and the currency and language labels are read from
 * preference stores in onResume, and the switch listeners write each toggle back, so those
 * preferences are the state this screen shares with the rest of the app. Each destructive action
 * (wiping the database, removing past-year data, resetting settings) runs only after a confirm tap
 * in its own dialog. Purchase and PIN dialogs report back through the two implemented callback
 * interfaces, and two of those methods hide the upsell banner or the fingerprint row.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.db.DBManager;
import com.prirevo.dakhlokharj.model.EnumsAndConstants;
import com.prirevo.dakhlokharj.ui.dialogs.SendMessageOrBugInAppDialog;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.x_other_apps.X_OtherAppsAct;
import com.prirevo.x_payment3.PaymentPH;
import com.prirevo.x_payment3.interfaces.PurchaseResult;
import com.prirevo.x_payment3.models.License;
import com.prirevo.x_payment3.models.Product;
import com.prirevo.x_payment3.models.enums.AppModuleType;
import com.prirevo.x_pin.X_PinAct;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_LatestChanged;
import com.prirevo.x_utils.X_ModulesPh;
import com.prirevo.x_utils.X_Utils;
import com.prirevo.x_utils.enums.FirebaseEventType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements PurchaseResult so the payment flow started from the know-more button can hide the
 * upsell after a successful purchase, and the PIN dialog callback so deleting the PIN can hide the
 * fingerprint row.
 */
public class SettingAct extends BaseAct implements PurchaseResult, X_PinAct.PinOptionDialogCallBack {

    @BindView(R.id.setting_activity_currency_textview)
    TextView currencyTextView;
    /**
     * onCreate calls callOnClick on this row to jump straight to the Drive backup screen when the
     * launching intent asks for it.
     */
    @BindView(R.id.setting_activity_backup_google_layout)
    public ConstraintLayout backupGoogleDriveLayout;
    /**
     * Mirrors the FINGER_PRINT_IS_ENABLE preference; its listener saves every change, including
     * changes made by onResume or by tapping the surrounding row.
     */
    @BindView(R.id.setting_activity_fingerprint_switch)
    SwitchMaterial fingerSwitch;
    @BindView(R.id.setting_activity_sms_switch)
    SwitchMaterial smsSwitch;
    @BindView(R.id.setting_activity_version_text_view)
    TextView versionText;
    @BindView(R.id.setting_activity_source_text_view)
    TextView appSourceText;
    /**
     * Upsell banner, shown while the APP_ACTIVATION license is not valid. The close icon collapses
     * it, and a successful purchase hides it.
     */
    @BindView(R.id.setting_activity_buy_complete_version_layout)
    ConstraintLayout buyCompleteVersionLayout;
    @BindView(R.id.act_setting_limit_version_name_text)
    TextView versionNum;
    /**
     * Row holding the fingerprint switch. Its visibility is set in checkFingerPrintAvailability,
     * resetSettings and onDelete.
     */
    @BindView(R.id.setting_activity_fingerprint_layout)
    ConstraintLayout fingerPrintLayout;
    @BindView(R.id.setting_activity_textview_language)
    TextView languageText;
    @BindView(R.id.setting_activity_ic_menu_container)
    ConstraintLayout menuIconContainer;
    @BindView(R.id.setting_activity_ic_menu)
    ImageView menuIcon;
    @BindView(R.id.setting_activity_close_premium)
    ImageView closePremium;
    @BindView(R.id.setting_activity_know_more_btn)
    ImageView knowMoreBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_setting);

        // Binding must come before any bound field is used and before the intent-driven
        // callOnClick below, because binding is what attaches the @OnClick handler to the backup
        // row.
        ButterKnife.bind(this);

        // Version Num >>
        String versionLabel = String.format(getResources().getString(R.string.version), X_LanguageHelper.toPersianDigit(Dakhlokharj.APP_VERSION));
        versionNum.setText(versionLabel);

        // The license check is negated: an invalid APP_ACTIVATION license yields true, which shows
        // the upsell banner.
        premiumUIHandling(!License.Companion.isLicenseValid((AppModuleType.APP_ACTIVATION)));

        // Listeners are attached here, before onResume, so the setChecked calls in onResume
        // already go through them.
        setListeners();

        // This second version label comes from the installed package's versionName rather than
        // APP_VERSION. If the lookup throws, the exception is only printed and the label keeps its
        // layout text.
        try {
            versionText.setText(getResources().getString(R.string.setting_activity_prescription)
                    + " " + X_LanguageHelper.toPersianDigit(getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only an extra that is present and true triggers the jump. callOnClick invokes the bound
        // onClick with the backup row, which starts GoogleDriveBackupAct as if the user had tapped
        // it.
        if (getIntent().hasExtra("GoToGoogleDriveActivity")) {
            if (getIntent().getBooleanExtra("GoToGoogleDriveActivity", false)) {
                backupGoogleDriveLayout.callOnClick();
            }
        }

        appSourceText.setText(Dakhlokharj.APP_SOURCE.getNameFa());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is refreshed on every resume because the PIN may have been created or removed
        // in X_PinAct while this screen was paused.
        checkFingerPrintAvailability();


        // Preferences hold strings, and parseBoolean returns false for anything but a
        // case-insensitive "true", including null, so an unset key shows the switch off.
        // setChecked fires the listener only when the state changes, and the listener then writes
        // back the same value just read.
        fingerSwitch.setChecked(Boolean.parseBoolean(X_ModulesPh.Companion.getPref("FINGER_PRINT_IS_ENABLE")));
        smsSwitch.setChecked(Boolean.parseBoolean(PreferencesHelper.getSetting("SMS_IS_ENABLE")));
        // Labels are read again here so that a currency or language changed elsewhere shows after
        // returning to this screen.
        currencyTextView.setText(Dakhlokharj.getCurrentCurrency().getCurrencyFullName());
        languageText.setText(getLocalePersianValue());
    }

    /**
     * ButterKnife wires every listed id to this one method, and the switch below picks the action
     * by view id. Each listed id has its own case.
     */
    @OnClick({R.id.setting_activity_currency_layout, R.id.setting_activity_backup_google_layout, R.id.setting_activity_clear_database_layout, R.id.setting_activity_sms_layout,
            R.id.setting_activity_remove_last_year_data_layout, R.id.setting_activity_reset_setting_layout, R.id.setting_activity_walkthrough_layout, R.id.setting_activity_share_link_layout,
            R.id.setting_activity_send_message_layout, R.id.setting_activity_about_prirevo_layout, R.id.setting_activity_Lately_changes_layout, R.id.setting_activity_password_layout, R.id.setting_activity_fingerprint_layout,
            R.id.setting_activity_close_premium, R.id.setting_act_other_apps_container, R.id.setting_activity_constraint_language, R.id.setting_activity_know_more_btn, R.id.setting_activity_ic_menu_container
    })
    void onClick(View v) {
        X_ModulesPh.Companion.getPref("TX_USER_NUMBER");

        switch (v.getId()) {
            case R.id.setting_act_other_apps_container:
                Intent intentOtherApps = new Intent(this, X_OtherAppsAct.class);
                // Passes the source id string under APP_SOURCE to the other-apps screen. The
                // Firebase event is logged after the activity is started.
                intentOtherApps.putExtra("APP_SOURCE", Dakhlokharj.APP_SOURCE.getIdStr());
                startActivity(intentOtherApps);

                X_Utils.Companion.firebaseSendEvent(SettingAct.this, FirebaseEventType.xTXAppOpen);
                break;
            case R.id.setting_activity_currency_layout:
                // A new dialog is built on every tap, so its listeners always capture this
                // activity's current views.
                currencyDialog(this).show();
                break;
            case R.id.setting_activity_backup_google_layout:
                startActivity(new Intent(SettingAct.this, GoogleDriveBackupAct.class));
                break;
            case R.id.setting_activity_clear_database_layout:
                Dialog resetPopup = resetData(this);
                resetPopup.show();
                break;
            case R.id.setting_activity_sms_layout:
                startActivity(new Intent(SettingAct.this, FilterBankSmsAct.class));
                break;
            case R.id.setting_activity_remove_last_year_data_layout:
                Dialog removePastData = removePastYearsData(this);
                removePastData.show();
                break;
            case R.id.setting_activity_reset_setting_layout:
                Dialog resetSettings = resetSettings(this);
                resetSettings.show();
                break;
            case R.id.setting_activity_walkthrough_layout:
                startActivity(new Intent(SettingAct.this, WalkThroughAct.class));
                break;
            case R.id.setting_activity_share_link_layout:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                sendIntent.setType("text/plain");
                // String.replace substitutes every "#" in the share text. For example, a body
                // "Install: #" becomes "Install: " followed by the link. The chooser lets the user
                // pick the target app each time.
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_link_body).replace("#", Dakhlokharj.appSourceLink));
                startActivity(Intent.createChooser(sendIntent, "Share using"));
                break;

            case R.id.setting_activity_send_message_layout:
                SendMessageOrBugInAppDialog sendMessageOrBugInAppDialog = new SendMessageOrBugInAppDialog(SettingAct.this);
                sendMessageOrBugInAppDialog.show();
                break;
            case R.id.setting_activity_about_prirevo_layout:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.site_link))));

                break;
            case R.id.setting_activity_Lately_changes_layout:
                try {
                    // Opens the bundled asset stream and hands it to X_LatestChanged. If the asset
                    // can't be opened, the IOException is only printed and no dialog appears.
                    new X_LatestChanged(this, getResources().getAssets().open("latestChangeJson.json")).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.setting_activity_password_layout:
                // An empty APP_PIN means no PIN exists, so the create flow starts. Otherwise the
                // edit-or-delete dialog opens with this activity as its callback, which lets
                // onDelete hide the fingerprint row.
                if (X_ModulesPh.Companion.getPref("APP_PIN").equals("")) {
                    Intent intent = new Intent(this, X_PinAct.class);
                    intent.putExtra("uiPasswordEnum", X_PinAct.PasswordEnum.CREATE_PASSWORD);
                    startActivity(intent);
                } else {
                    X_PinAct.editOrDeletePinDialog(this, this, false, false).show();
                }
                break;
            case R.id.setting_activity_fingerprint_layout:
                // Toggling the switch, instead of saving directly, routes the change through the
                // switch listener, which stores it.
                fingerSwitch.setChecked(!fingerSwitch.isChecked());
                break;
            case R.id.setting_activity_close_premium:
                // This hides the banner only for this screen instance; the next onCreate shows it
                // again while the license is still invalid.
                X_Utils.collapseAnimate(buyCompleteVersionLayout);
                break;
            case R.id.setting_activity_know_more_btn:
                // This activity is passed as the PurchaseResult, so a successful purchase comes
                // back to onPurchaseSuccess.
                Dakhlokharj.showPayment(this, this);
                break;
            case R.id.setting_activity_constraint_language:
                bottomSheetDialogLanguage().show();
                break;
            case R.id.setting_activity_ic_menu_container:
                // The menu icon acts as back: finishing returns to the previous activity in the
                // task.
                finish();
                break;

        }
    }


    /**
     * Stores each toggle as the string form of the boolean, "true" or "false", in two different
     * stores: the fingerprint flag in X_ModulesPh and the SMS flag in PreferencesHelper. These are
     * the same stores onResume reads from.
     */
    void setListeners() {
        fingerSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            X_ModulesPh.Companion.savePref("FINGER_PRINT_IS_ENABLE", String.valueOf(isChecked));
        });
        smsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> PreferencesHelper.setSetting("SMS_IS_ENABLE", String.valueOf(isChecked)));
    }

    private void checkFingerPrintAvailability() {
        // Without a PIN, the row's visibility is left untouched, so it keeps its layout default or
        // a GONE set earlier by a settings reset or PIN deletion. With a PIN, it follows
        // X_PinAct.hasBiometrics.
        if (!X_ModulesPh.Companion.getPref("APP_PIN").equals("")) {

            fingerPrintLayout.setVisibility(X_PinAct.hasBiometrics ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Removes a tree depth-first: children go first because File.delete fails on a non-empty
     * directory. listFiles returns null on an I/O error, and the loop guard treats that as no
     * children. Delete results are not checked, so the method reports nothing either way. A path
     * that does not exist is skipped.
     */
    private void deleteDirectory(File direcotry) {
        if (direcotry.exists()) {
            if (direcotry.isDirectory()) {
                File list[] = direcotry.listFiles();
                for (int i = 0; list != null && i < list.length; i++) {
                    if (list[i].isDirectory()) {
                        deleteDirectory(list[i]);
                    } else {
                        list[i].delete();
                    }
                }
            }

            direcotry.delete();
        }

    }

    /**
     * true shows the upsell banner. false makes it GONE rather than invisible, so the space it
     * took collapses.
     */
    public void premiumUIHandling(boolean showPremiumUI) {
        buyCompleteVersionLayout.setVisibility(showPremiumUI ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds, but does not show, the confirm dialog for wiping the app's data; the caller shows
     * it.
     */
    private Dialog resetData(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pop_reset_data);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView removeData = (TextView) dialog.findViewById(R.id.remove_data);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

        // One listener serves both buttons and tells them apart by view identity. Cancel only
        // dismisses the dialog.
        View.OnClickListener listener = v -> {
            if (v.equals(cancel)) {
                dialog.dismiss();
            }
            if (v.equals(removeData)) {
                // The file named dakhlokharj.db is deleted first, and only then is
                // DBManager.reInitDB called, so re-initialisation runs with the old file already
                // gone.
                context.deleteDatabase("dakhlokharj.db");
                DBManager.reInitDB(context);
                // Files in the TransactionPicture folder under Dakhl_o_kharj on external storage
                // sit outside the database file, so they are removed separately with the recursive
                // helper.
                deleteDirectory(new File(Environment.getExternalStorageDirectory() + "/Dakhl_o_kharj",
                        "TransactionPicture"));

                X_Utils.customToast(this, getResources().getString(R.string.setting_activity_program_removed_and_reloaded),
                        X_Utils.ToastType.SUCCESS, X_Utils.ToastGravity.CENTER);
                dialog.dismiss();
            }
        };
        cancel.setOnClickListener(listener);
        removeData.setOnClickListener(listener);
        return dialog;
    }


    /**
     * Builds the confirm dialog for removing past-year data. The description wraps the current
     * Persian-calendar year, written in Persian digits, between two string resources.
     */
    private Dialog removePastYearsData(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pop_remove_past_years_data);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView removeData = (TextView) dialog.findViewById(R.id.remove_data);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView descript = (TextView) dialog.findViewById(R.id.pop_remove_past_years_data_description);
        descript.setText(getResources().getString(R.string.setting_activity_operation_information_inside_app) + " " + X_LanguageHelper.toPersianDigit(String.valueOf(new PersianDate().getYear())) + " " + getResources().getString(R.string.setting_activity_sure_for_this_operation));

        View.OnClickListener listener = (v) -> {
            if (v.equals(cancel)) {
                dialog.dismiss();
            }
            if (v.equals(removeData)) {
                // The deletion itself is done entirely by DBManager; this listener only confirms,
                // reports with a toast and dismisses.
                DBManager.deletePastYearsData();
                X_Utils.customToast(this, getResources().getString(R.string.setting_activity_information_deleted), X_Utils.ToastType.SUCCESS, X_Utils.ToastGravity.CENTER);
                dialog.dismiss();
            }
        };

        cancel.setOnClickListener(listener);
        removeData.setOnClickListener(listener);

        return dialog;
    }

    /**
     * Builds the confirm dialog that clears the app's shared preferences file while carrying a few
     * values across the clear.
     */
    private Dialog resetSettings(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pop_reset_settings);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView removeData = (TextView) dialog.findViewById(R.id.reset_data);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

        View.OnClickListener listener = (v) -> {
            if (v.equals(cancel)) {
                dialog.dismiss();
            }
            if (v.equals(removeData)) {

                // Keep some important preference keys >>
                String licenseData = PaymentPH.Companion.getPref("LICENSES_DATA_2");
                String txUserNumber = X_ModulesPh.Companion.getPref("TX_USER_NUMBER");
                String appAmount = PreferencesHelper.getSetting("APP_AMOUNT");
                String payeeOrderMap = PreferencesHelper.getSetting("PAYEE_ORDER_MAP");
                String accountOrderMap = PreferencesHelper.getSetting("ACCOUNT_ORDER_MAP");
                // << Keep some important preference keys

                context.getSharedPreferences(Dakhlokharj.AppEnums.SHARED_PREFRENCES.value(), Context.MODE_PRIVATE).edit().clear().apply();

                // Signs out of the Google client set up with the Drive appdata scope, so Drive
                // backup needs a new sign-in afterwards. signOut returns a Task that is not
                // awaited, so the reset goes on before it completes.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                        .build();
                GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(context, gso);
                googleSignInClient.signOut();
                // PreferencesHelper is initialised again after the clear and before the restore
                // calls that go through it.
                PreferencesHelper.init(context);

                // Set again some important preference keys >>
                PaymentPH.Companion.savePref("LICENSES_DATA_2", licenseData);
                X_ModulesPh.Companion.savePref("TX_USER_NUMBER", txUserNumber);
                // The PIN is written as empty instead of being restored, so the password row then
                // starts the create flow. The fingerprint row is hidden below for the same reason.
                X_ModulesPh.Companion.savePref("APP_PIN", "");
                PreferencesHelper.setSetting("APP_AMOUNT", appAmount);
                PreferencesHelper.setSetting("PAYEE_ORDER_MAP", payeeOrderMap);
                PreferencesHelper.setSetting("ACCOUNT_ORDER_MAP", accountOrderMap);
                // Brings the UI in line with the reset values: the currency label is read again,
                // and the SMS switch is turned off. If the switch was on, its listener then saves
                // "false".
                currencyTextView.setText(Dakhlokharj.getCurrentCurrency().getCurrencyFullName());
                smsSwitch.setChecked(false);
                fingerPrintLayout.setVisibility(View.GONE);
                // << Set again some important preference keys

                X_Utils.customToast(this, getResources().getString(R.string.setting_activity_setting_reset),
                        X_Utils.ToastType.SUCCESS, X_Utils.ToastGravity.CENTER);

                dialog.dismiss();
            }
        };

        cancel.setOnClickListener(listener);
        removeData.setOnClickListener(listener);

        return dialog;
    }

    /**
     * Builds the language bottom sheet and shows it at once, before its buttons are wired.
     */
    private BottomSheetDialog bottomSheetDialogLanguage() {

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(SettingAct.this);
        bottomSheetDialog.setContentView(R.layout.pop_language);
        bottomSheetDialog.show();

        TextView languageFarsi = (TextView) bottomSheetDialog.findViewById(R.id.pop_language_fa);
        TextView languageEnglish = (TextView) bottomSheetDialog.findViewById(R.id.pop_language_en);
        TextView cancel = (TextView) bottomSheetDialog.findViewById(R.id.pop_language_cancel);

        languageFarsi.setOnClickListener(v -> {
            X_Utils.customToast(this, "زبان \"فارسی\" شد", X_Utils.ToastType.NORMAL, X_Utils.ToastGravity.CENTER);
        });
        languageEnglish.setOnClickListener(v -> {
            Toast.makeText(this, "به زودی ...", Toast.LENGTH_SHORT).show();
        });

        cancel.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });

        return bottomSheetDialog;
    }

    /**
     * Maps the stored LOCALE_LANGUAGE code to a display label: "en" gives English, while "fa" and
     * any other value give the Persian label.
     */
    private String getLocalePersianValue() {
        String localeValue = PreferencesHelper.getSetting("LOCALE_LANGUAGE");

        switch (localeValue) {
            case "fa":
                return "فارسی";
            case "en":
                return "English";
            default:
                return "فارسی";
        }
    }


    /**
     * Builds a full-width currency picker anchored to the bottom that slides up. The transparent
     * window background lets the layout draw its own shape.
     */
    private Dialog currencyDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pop_currency);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView rialCurrency = (TextView) dialog.findViewById(R.id.pop_currency_rial);
        TextView tomanCurrency = (TextView) dialog.findViewById(R.id.pop_currency_toman);
        TextView aedCurrency = (TextView) dialog.findViewById(R.id.pop_currency_aed);
        TextView usdCurrency = (TextView) dialog.findViewById(R.id.pop_currency_usd);
        TextView gbpCurrency = (TextView) dialog.findViewById(R.id.pop_currency_gbp);
        TextView eurCurrency = (TextView) dialog.findViewById(R.id.pop_currency_eur);
        TextView tryCurrency = (TextView) dialog.findViewById(R.id.pop_currency_try);
        TextView cnyCurrency = (TextView) dialog.findViewById(R.id.pop_currency_cny);
        TextView afghaniCurrency = (TextView) dialog.findViewById(R.id.pop_currency_afghani);
        TextView cancel = (TextView) dialog.findViewById(R.id.pop_currency_cancel);

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.normalSlideUpDialogAnimation);

        // Each currency button stores its index as a string in CASH_TYPE_INDEX, sets
        // AMOUNT_TYPE_FACE to the Arabic value and dismisses. The stored strings do not follow
        // declaration order: USD writes "3", GBP "8" and EUR "4", so keep each button's pairing as
        // it is when editing.
        View.OnClickListener listener = (v) -> {

            if (v.equals(rialCurrency)) {
                X_ModulesPh.Companion.savePref("CASH_TYPE_INDEX", "0");
                PreferencesHelper.setSetting("AMOUNT_TYPE_FACE", EnumsAndConstants.AmountTypeFace.Arabic.value());
                dialog.dismiss();
            }
            if (v.equals(tomanCurrency)) {
                X_ModulesPh.Companion.savePref("CASH_TYPE_INDEX", "1");
                PreferencesHelper.setSetting("AMOUNT_TYPE_FACE", EnumsAndConstants.AmountTypeFace.Arabic.value());
                dialog.dismiss();
            }
            if (v.equals(aedCurrency)) {
                X_ModulesPh.Companion.savePref("CASH_TYPE_INDEX", "2");
                PreferencesHelper.setSetting("AMOUNT_TYPE_FACE", EnumsAndConstants.AmountTypeFace.Arabic.value());
                dialog.dismiss();
            }
            if (v.equals(usdCurrency)) {
                X_ModulesPh.Companion.savePref("CASH_TYPE_INDEX", "3");
                PreferencesHelper.setSetting("AMOUNT_TYPE_FACE", EnumsAndConstants.AmountTypeFace.Arabic.value());
                dialog.dismiss();
            }
            if (v.equals(gbpCurrency)) {
                X_ModulesPh.Companion.savePref("CASH_TYPE_INDEX", "8");
                PreferencesHelper.setSetting("AMOUNT_TYPE_FACE", EnumsAndConstants.AmountTypeFace.Arabic.value());
                dialog.dismiss();
            }
            if (v.equals(eurCurrency)) {
                X_ModulesPh.Companion.savePref("CASH_TYPE_INDEX", "4");
                PreferencesHelper.setSetting("AMOUNT_TYPE_FACE", EnumsAndConstants.AmountTypeFace.Arabic.value());
                dialog.dismiss();
            }
            if (v.equals(tryCurrency)) {
                X_ModulesPh.Companion.savePref("CASH_TYPE_INDEX", "5");
                PreferencesHelper.setSetting("AMOUNT_TYPE_FACE", EnumsAndConstants.AmountTypeFace.Arabic.value());
                dialog.dismiss();
            }
            if (v.equals(cnyCurrency)) {
                X_ModulesPh.Companion.savePref("CASH_TYPE_INDEX", "6");
                PreferencesHelper.setSetting("AMOUNT_TYPE_FACE", EnumsAndConstants.AmountTypeFace.Arabic.value());
                dialog.dismiss();
            }
            if (v.equals(afghaniCurrency)) {
                X_ModulesPh.Companion.savePref("CASH_TYPE_INDEX", "7");
                PreferencesHelper.setSetting("AMOUNT_TYPE_FACE", EnumsAndConstants.AmountTypeFace.Arabic.value());
                dialog.dismiss();
            }

            // This runs on every tap, cancel included, so the label always matches the stored
            // currency; on cancel it just reads the unchanged value again.
            currencyTextView.setText(Dakhlokharj.getCurrentCurrency().getCurrencyFullName());

            if (v.equals(cancel)) {
                dialog.dismiss();
            }
        };
        rialCurrency.setOnClickListener(listener);
        tomanCurrency.setOnClickListener(listener);
        aedCurrency.setOnClickListener(listener);
        usdCurrency.setOnClickListener(listener);
        gbpCurrency.setOnClickListener(listener);
        eurCurrency.setOnClickListener(listener);
        tryCurrency.setOnClickListener(listener);
        cnyCurrency.setOnClickListener(listener);
        afghaniCurrency.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        return dialog;
    }

    @Override
    public void onDelete() {
        fingerPrintLayout.setVisibility(View.GONE);
    }

    @Override
    public void onEdit() {

    }

    @Override
    public void onPurchaseSuccess(ArrayList<License> licenses, Product product, boolean b) {
        premiumUIHandling(false);
    }

    @Override
    public void onPurchaseFailed(String s) {

    }
}
