/*
 * Connects the app to a Google account and runs Google Drive backups from this screen. It requests
 * sign-in on start and builds the backup manager once an account arrives. After that it offers
 * manual backups with or without images, recovery, sign-out, and settings for the automatic backup
 * period and the number of files kept. Settings are saved and read through X_ModulesPh
 * preferences, and init uses the same keys to fill the labels. Backup progress comes from the
 * shared X_BackupManager.backupProgress live value, whose non-null state both disables the backup
 * buttons and blocks a new manual backup. The static completeDialog and ProgressDialog helpers can
 * be shown by other screens around upload or download work.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.PreferencesHelper;
import com.prirevo.dakhlokharj.R;
import com.prirevo.dakhlokharj.db.DBManager;
import com.prirevo.dakhlokharj.model.EnumsAndConstants.BackupMaximumFileCountItems;
import com.prirevo.dakhlokharj.model.EnumsAndConstants.BackupPeriodItems;
import com.prirevo.persiandate.PersianDate;
import com.prirevo.persiandate.PersianDateFormat;
import com.prirevo.x_backup_manager.X_BackupManager;
import com.prirevo.x_backup_manager.X_GoogleMetaData;
import com.prirevo.x_backup_manager.X_GoogleServices;
import com.prirevo.x_payment3.models.License;
import com.prirevo.x_payment3.models.enums.AppModuleType;
import com.prirevo.x_utils.X_AcceptDialog;
import com.prirevo.x_utils.X_Dialog;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_ModulesPh;
import com.prirevo.x_utils.X_Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * The outcomes of sign-in and sign-out arrive through the GoogleAuthCallbacks methods overridden
 * here. Sign-in success is the only place where account and backupManager are assigned.
 */
public class GoogleDriveBackupAct extends BaseAct implements X_GoogleServices.GoogleAuthCallbacks {

    /**
     * These views are bound by ButterKnife.bind in onCreate, so they stay null until after
     * setContentView and that call.
     */
    @BindView(R.id.act_google_drive_backup_settings_title_text) TextView settingTitle;
    @BindView(R.id.act_google_drive_backup_connect_text) TextView signIn;
    @BindView(R.id.act_google_drive_backup_sign_in_footer_container) ConstraintLayout signInLayoutFooterContainer;
    @BindView(R.id.act_google_drive_backup_loading_progress) ConstraintLayout loading;

    @BindView(R.id.act_google_drive_backup_manual_backup_container) ConstraintLayout manualBackupContainer;
    @BindView(R.id.act_google_drive_backup_manual_backup_with_image_container) ConstraintLayout manualBackupWithImageContainer;

    @BindView(R.id.act_google_drive_backup_automatic_backup_switch) SwitchMaterial autoBackupSwitch;
    @BindView(R.id.act_google_drive_backup_automatic_period_backup_text) TextView autoBackupPeriodText;

    @BindView(R.id.act_google_drive_backup_maximum_backups_text_view) TextView maximumBackupFileCountText;

    @BindView(R.id.act_google_drive_backup_connect_connected_border) View connectedBorder;
    @BindView(R.id.act_google_drive_backup_connect_not_connected_border) View notConnectedBorder;

    @BindView(R.id.act_google_drive_backup_last_backup_date_text_view) TextView lastBackupTextView;
    @BindView(R.id.act_google_drive_backup_backup_in_progress_container) ConstraintLayout backupInProgressContainer;
    @BindView(R.id.act_google_drive_backup_backup_in_progress_progressbar) NumberProgressBar backupInProgressProgressbar;


    /**
     * Assigned only in signInSuccessfully. Recovery checks it for null to decide whether the user
     * has signed in.
     */
    private GoogleSignInAccount account;
    /**
     * The same request code is passed to requestSignIn and matched in onActivityResult, so both
     * sides must keep using this value.
     */
    private final int RQ_SIGN_IN = 0;
    private X_GoogleServices googleServices;
    /**
     * Created on sign-in success and never reassigned. The backup and recovery paths call methods
     * on it, so they depend on sign-in having completed earlier in this activity's life.
     */
    private X_BackupManager backupManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the sign-in result is handled. The account is resolved asynchronously from the
        // returned intent, and success continues in signInSuccessfully, which builds the backup
        // manager and switches the UI.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RQ_SIGN_IN) {
            // Any result other than OK, including the user leaving the account picker, shows the
            // generic failure toast.
            if (resultCode == RESULT_OK) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                task.addOnSuccessListener(this::signInSuccessfully);
                task.addOnFailureListener(e -> signInFailed());
            } else X_Utils.customToast(this, getResources().getString(R.string.google_backup_activity_failed_error), X_Utils.ToastType.NORMAL, X_Utils.ToastGravity.CENTER);
            // The loading view is hidden at once, before the task listeners fire, so the signed-in
            // UI appears slightly after the spinner disappears.
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: layout first, then binding, then init and initLastBackupDate, which
        // both write into bound views.
        setContentView(R.layout.act_google_drive_backup);
        ButterKnife.bind(this);
        init();
        initLastBackupDate();

        // The switch state is stored as the text "true" or "false" under GOOGLE_DRIVE_AUTO_BACKUP,
        // which init reads back with Boolean.parseBoolean. Without a valid APP_ACTIVATION license
        // a notice dialog is shown, and the preference is written in both cases.
        autoBackupSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!License.Companion.isLicenseValid(AppModuleType.APP_ACTIVATION)) {
                X_AcceptDialog acceptDialog = new X_AcceptDialog(this, "توجه", "پشتیبان گیری اتوماتیک فقط در نسخه نامحدود امکان پذیر است", "باشه", false);
                acceptDialog.show();
            }
            X_ModulesPh.Companion.savePref("GOOGLE_DRIVE_AUTO_BACKUP", String.valueOf(b));
        });

        // Callbacks are registered before sign-in is requested, so the result reaches this
        // activity. Sign-in is requested every time the screen is created.
        googleServices = new X_GoogleServices(this, getResources().getString(R.string.app_name_dak));
        googleServices.setGoogleAuthCallbacks(this);
        googleServices.requestSignIn(RQ_SIGN_IN);

        // Observation is tied to this activity's lifecycle. A non-null value is a completion
        // fraction, turned into a whole number as max minus ceil((1 - progress) * 100). For
        // example, 0.374 gives d = 62.6, ceil gives 63, and 100 - 63 = 37.
        X_BackupManager.backupProgress.observe(this, progress -> {
            if (progress != null) {
                double d = (1 - progress) * 100.0;
                int i = backupInProgressProgressbar.getMax() - (int)Math.ceil(d);
                backupInProgressProgressbar.setProgress(i);
                // While a backup runs, both backup buttons are disabled and dimmed to half opacity
                // so another backup cannot be started from them.
                backupInProgressContainer.setVisibility(View.VISIBLE);
                manualBackupContainer.setEnabled(false);
                manualBackupContainer.setAlpha(0.5f);
                manualBackupWithImageContainer.setEnabled(false);
                manualBackupWithImageContainer.setAlpha(0.5f);
            } else {
                // A null value means no backup is running. The progress container stays visible
                // for 500 ms before it is hidden and the buttons are re-enabled at full opacity.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    backupInProgressContainer.setVisibility(View.GONE);
                    manualBackupContainer.setEnabled(true);
                    manualBackupContainer.setAlpha(1f);
                    manualBackupWithImageContainer.setEnabled(true);
                    manualBackupWithImageContainer.setAlpha(1f);
                }, 500);
            }
        });

    }

    /**
     * Deletes unused images first, then hands the static Drive helper to backupManager, passing
     * intactImages through unchanged. The success callback runs the cleanup and pruning chain
     * below, and the failure callback only shows a toast.
     */
    void backupAndSendFileToGoogleDrive(boolean intactImages) {
        Dakhlokharj.deleteUnusedImages(this);
        backupManager.backupAndSendFileToGoogleDrive(X_GoogleServices.driveServiceHelper,
                fileId -> {
                    // On success the cache is cleared, the current epoch milliseconds are saved as
                    // BACKUP_LAST_TIME, and the label is refreshed from that value.
                    X_Utils.deleteCacheFiles(this, new ArrayList<>());
                    X_ModulesPh.Companion.savePref("BACKUP_LAST_TIME", String.valueOf(new Date().getTime()));
                    initLastBackupDate();

                    // Keep only the allowed number of automatic backups on the drive
                    backupManager.listBackupFiles(X_GoogleServices.driveServiceHelper,
                            metaData -> {
                                // Only titles ending with "_AUTO_android" plus the app extension
                                // are counted, so any other file in the listing is never pruned
                                // here.
                                ArrayList<X_GoogleMetaData> metaDataArrayList = new ArrayList<>();
                                for (int i = 0; i < metaData.size(); i++) {
                                    if (metaData.get(i).getTitle().endsWith("_AUTO_android" + Dakhlokharj.appExtension))
                                        metaDataArrayList.add(metaData.get(i));
                                }
                                // The limit is the string saved by maximumFileCountDialog. A
                                // stored value that is not a number makes parseInt throw
                                // NumberFormatException inside this callback.
                                int maximumBackupFileCount = Integer.parseInt(X_ModulesPh.Companion.getPref("BACKUP_MAXIMUM_FILE_COUNT"));
                                // At most one file is removed per successful backup: the last
                                // entry of the filtered list, in the order the listing returned
                                // it. With a limit of 5 and 7 matching files, only the entry at
                                // index 6 is deleted and 6 remain.
                                if (metaDataArrayList.size() > maximumBackupFileCount)
                                    X_GoogleServices.driveServiceHelper.deleteBackupFile(
                                            this,
                                            metaDataArrayList.get(metaDataArrayList.size() -1).getFileID()
                                    );
                            });
                },
                e -> {
                    X_Utils.customToast(this, getResources().getString(R.string.google_backup_activity_failed_error), X_Utils.ToastType.FAILED, X_Utils.ToastGravity.CENTER);
                }, intactImages);
    }

    /**
     * Gatekeeper for both manual backup buttons. The checks run in order: no backup in progress, a
     * valid APP_ACTIVATION license, an available network, and a database with data. A running
     * backup makes the call a silent no-op. The other failures lead to the payment screen, an
     * error dialog or a toast respectively.
     */
    void manualBackup(boolean intactImages) {
        if (X_BackupManager.backupProgress.getValue() == null) {
            if (License.Companion.isLicenseValid(AppModuleType.APP_ACTIVATION)) {
                if (X_Utils.isNetworkAvailability(this)) {
                    if (DBManager.databaseHasData()) {
                        if (intactImages) {
                            // A RESIZE_IMAGE_FLAG of 0 means images have not been resized yet. On
                            // that path the backup starts from the resize completion callback
                            // instead of directly.
                            int resizeFlag = Integer.parseInt(PreferencesHelper.getSetting("RESIZE_IMAGE_FLAG"));
                            if (resizeFlag == 0) {
                                Dakhlokharj.resizeImages(this, true, () -> backupAndSendFileToGoogleDrive(true));
                                // The flag becomes "1" once resizeImages has been called, so later
                                // image backups go straight to
                                // backupAndSendFileToGoogleDrive(true).
                                PreferencesHelper.setSetting("RESIZE_IMAGE_FLAG", "1");
                            } else backupAndSendFileToGoogleDrive(true);
                        } else backupAndSendFileToGoogleDrive(false);
                    } else
                        X_Utils.customToast(this, getResources().getString(R.string.google_backup_activity_file_is_empty), X_Utils.ToastType.NORMAL, X_Utils.ToastGravity.CENTER);
                } else
                    X_Dialog.makeMessageDialog(this, X_Dialog.MessageDialogTypes.ERROR, "خطا", "لطفا از اتصال اینترنت خود مطمئن شوید", "", Dakhlokharj.APP_SOURCE.getIdStr(), false).show();
            } else Dakhlokharj.showPayment(this, null);
        }
    }

    /**
     * A single handler serves every view listed in the annotation and dispatches on the view id.
     * Both the connect text and the connect view restart sign-in.
     */
    @OnClick({R.id.act_google_drive_back_btn, R.id.act_google_drive_backup_connect_text, R.id.act_google_drive_backup_connect, R.id.act_google_drive_backup_recovery_text, R.id.act_google_drive_backup_maximum_backups_container, R.id.act_google_drive_backup_manual_backup_container, R.id.act_google_drive_backup_manual_backup_with_image_container, R.id.act_google_drive_sign_out, R.id.act_google_drive_backup_period_backup_container})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_google_drive_back_btn:
                finishWithAnimation();
                break;
            case R.id.act_google_drive_backup_connect_text:
            case R.id.act_google_drive_backup_connect:
                googleServices.requestSignIn(RQ_SIGN_IN);
                break;

            // The plain backup button passes false. The image button passes true, which may first
            // trigger the one-time image resize.
            case R.id.act_google_drive_backup_manual_backup_container:
                manualBackup(false);
                break;

            case R.id.act_google_drive_backup_manual_backup_with_image_container:
                manualBackup(true);
                break;

            case R.id.act_google_drive_backup_maximum_backups_container:
                maximumFileCountDialog().show();
                break;

            case R.id.act_google_drive_backup_period_backup_container:
                Dialog autoBackupDialog = autoBackupPeriodDialog();
                autoBackupDialog.show();
                break;


            // Recovery needs a network and a signed-in account. The loading view covers the
            // asynchronous listing and is hidden in the callback whatever the result.
            case R.id.act_google_drive_backup_recovery_text:
                if (X_Utils.isNetworkAvailability(this)) {
                    if (account != null) {
                        loading.setVisibility(View.VISIBLE);
                        // RecoveryAct receives the whole listing, not only matching entries, as
                        // soon as any title contains the app extension. The break prevents a
                        // second launch. A non-empty listing with no match shows nothing.
                        backupManager.listBackupFiles(X_GoogleServices.driveServiceHelper, metaDataArrayList -> {
                            // The else below belongs to this size check, so the not-found dialog
                            // appears only when the listing is empty.
                            if (metaDataArrayList.size() > 0)
                                for (int i = 0; i < metaDataArrayList.size(); i++) {
                                    boolean metaDataTitleContainsAppExtension = metaDataArrayList.get(i).getTitle().contains(Dakhlokharj.appExtension);
                                    if (metaDataTitleContainsAppExtension) {
                                        Intent recoveryIntent = new Intent(this, RecoveryAct.class);
                                        recoveryIntent.putParcelableArrayListExtra("metadataArrayList", metaDataArrayList);
                                        startActivity(recoveryIntent);
                                        break;
                                    }
                                }
                            else
                                    new X_AcceptDialog(this, getResources().getString(R.string.googledrivesuccesspop_title), getResources().getString(R.string.recovery_item_not_found)
                                            , getResources().getString(R.string.confirmation), false).show();
                            loading.setVisibility(View.GONE);
                        });
                    } else
                        X_Dialog.makeMessageDialog(this, X_Dialog.MessageDialogTypes.ERROR, "خطا", "ابتدا باید وارد حساب گوگل خود شوید", "", Dakhlokharj.APP_SOURCE.getIdStr(), false).show();
                } else
                    X_Dialog.makeMessageDialog(this, X_Dialog.MessageDialogTypes.ERROR, "خطا", "لطفا از اتصال اینترنت خود مطمئن شوید", "", Dakhlokharj.APP_SOURCE.getIdStr(), false).show();
                break;

            case R.id.act_google_drive_sign_out:
                Dialog signOutDialog = signOutPopup();
                signOutDialog.show();
                break;
        }
    }

    @Override
    public void signInSuccessfully(GoogleSignInAccount account) {
        this.account = account;
        googleServices.getCredential(account);
        backupManager = new X_BackupManager(
                this, getDatabasePath("dakhlokharj.db").getAbsolutePath(),
                new ArrayList<>(Collections.singleton("dakhlokharj.db")),
                "DB_Dakhlokharj.db",
                Dakhlokharj.AppEnums.SHARED_PREFRENCES.value(), Dakhlokharj.APP_VERSION, Dakhlokharj.appExtension, null, Dakhlokharj.imagesFolder.getAbsolutePath(), false);
        signInUI(account.getEmail());
    }

    @Override
    public void signInFailed() {

    }

    @Override
    public void signOutSuccessfully() {
        // Clears the static Drive helper, so code reading X_GoogleServices.driveServiceHelper
        // after sign-out sees null.
        X_GoogleServices.driveServiceHelper = null;
        signOutUI();
    }

    @Override
    public void signOutFailed() {

    }

    /**
     * Restores the controls from preferences. A period or count value matching none of the listed
     * items leaves that label with its layout text.
     */
    void init() {
        autoBackupSwitch.setChecked(Boolean.parseBoolean(X_ModulesPh.Companion.getPref("GOOGLE_DRIVE_AUTO_BACKUP")));
        // A max of 100 makes the progress formula in onCreate produce a percentage.
        backupInProgressProgressbar.setMax(100);

        if (X_ModulesPh.Companion.getPref("BACKUP_PERIOD").equals(BackupPeriodItems.Daily.value()))
            autoBackupPeriodText.setText(getResources().getString(R.string.google_drive_backup_activity_daily));
        else if (X_ModulesPh.Companion.getPref("BACKUP_PERIOD").equals(BackupPeriodItems.Weekly.value()))
            autoBackupPeriodText.setText(getResources().getString(R.string.google_drive_backup_activity_weekly));
        else if (X_ModulesPh.Companion.getPref("BACKUP_PERIOD").equals(BackupPeriodItems.Monthly.value()))
            autoBackupPeriodText.setText(getResources().getString(R.string.google_drive_backup_activity_month));

        // Counts are stored as strings, so each enum value goes through String.valueOf before the
        // comparison.
        if (X_ModulesPh.Companion.getPref("BACKUP_MAXIMUM_FILE_COUNT").equals(String.valueOf(BackupMaximumFileCountItems.One.value())))
            maximumBackupFileCountText.setText(getResources().getString(R.string.maximumbackupfilecounterpop_file1));
        else if (X_ModulesPh.Companion.getPref("BACKUP_MAXIMUM_FILE_COUNT").equals(String.valueOf(BackupMaximumFileCountItems.Five.value())))
            maximumBackupFileCountText.setText(getResources().getString(R.string.maximumbackupfilecounterpop_file5));
        else if (X_ModulesPh.Companion.getPref("BACKUP_MAXIMUM_FILE_COUNT").equals(String.valueOf(BackupMaximumFileCountItems.Ten.value())))
            maximumBackupFileCountText.setText(getResources().getString(R.string.maximumbackupfilecounterpop_file10));
        else if (X_ModulesPh.Companion.getPref("BACKUP_MAXIMUM_FILE_COUNT").equals(String.valueOf(BackupMaximumFileCountItems.Fifty.value())))
            maximumBackupFileCountText.setText(getResources().getString(R.string.maximumbackupfilecounterpop_file50));

    }

    /**
     * Shows the footer, settings title and both backup buttons, swaps to the connected border, and
     * puts the account email in the connect text. signOutUI reverses each of these changes.
     */
    public void signInUI(String email) {
        signInLayoutFooterContainer.setVisibility(View.VISIBLE);
        settingTitle.setVisibility(View.VISIBLE);
        manualBackupContainer.setVisibility(View.VISIBLE);
        manualBackupWithImageContainer.setVisibility(View.VISIBLE);
        notConnectedBorder.setVisibility(View.GONE);
        connectedBorder.setVisibility(View.VISIBLE);
        signIn.setText("متصل به اکانت "+ email);
    }

    private void signOutUI() {
        signInLayoutFooterContainer.setVisibility(View.GONE);
        settingTitle.setVisibility(View.GONE);
        manualBackupContainer.setVisibility(View.GONE);
        manualBackupWithImageContainer.setVisibility(View.GONE);
        notConnectedBorder.setVisibility(View.VISIBLE);
        connectedBorder.setVisibility(View.GONE);
        signIn.setText(R.string.googledrivebackupactivity_connected_google);
    }

    /**
     * A stored "0" means no backup time was recorded, and the label keeps its layout text.
     * Otherwise the epoch milliseconds are formatted as a Persian calendar date with the pattern
     * "H:i Y/m/d" and converted to Persian digits. A non-numeric value would make Long.valueOf
     * throw.
     */
    private void initLastBackupDate() {
        String backupDateStr = X_ModulesPh.Companion.getPref("BACKUP_LAST_TIME");
        if (!backupDateStr.equals("0")) {
            String dateTimeText = new PersianDateFormat("H:i Y/m/d").format(new PersianDate(Long.valueOf(backupDateStr)));
            String s =  getResources().getString(R.string.google_backup_activity_last_backup) + " " + X_LanguageHelper.toPersianDigit(dateTimeText);
            lastBackupTextView.setText(s);
        }
    }

    /**
     * Full-width dialog with a transparent background. Both actions fire on ACTION_DOWN, when the
     * finger touches rather than on release, and each listener returns true so the view consumes
     * every event.
     */
    private Dialog signOutPopup() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_sign_out_google_account);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView closeText = dialog.getWindow().getDecorView().findViewById(R.id.pop_sign_out_google_account_close_text);
        TextView signOut = dialog.getWindow().getDecorView().findViewById(R.id.pop_sign_out_google_account_sign_out_text);

        closeText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.5f);
                dialog.dismiss();
            } else
                v.setAlpha(1);
            return true;
        });

        // The screen changes only when signOutSuccessfully is called, not here.
        signOut.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.5f);
                googleServices.signOut();
                dialog.dismiss();
            } else
                v.setAlpha(1);
            return true;
        });

        return dialog;
    }

    /**
     * Slide-up dialog anchored to the bottom. Each choice saves the period under BACKUP_PERIOD,
     * which init compares against the same enum values, and sets the label with literal text.
     */
    private Dialog autoBackupPeriodDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_auto_backup_period);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.normalSlideUpDialogAnimation);

        TextView dailyBackupText = dialog.getWindow().getDecorView().findViewById(R.id.pop_auto_backup_period_daily);
        TextView weeklyBackupText = dialog.getWindow().getDecorView().findViewById(R.id.pop_auto_backup_period_weekly);
        TextView monthlyBackupText = dialog.getWindow().getDecorView().findViewById(R.id.pop_auto_backup_period_monthly);
        TextView cancelBackupText = dialog.getWindow().getDecorView().findViewById(R.id.pop_auto_backup_period_cancel);

        // One listener is shared by all four options and dispatches on the view id. Cancel only
        // dismisses.
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.pop_auto_backup_period_cancel:
                    dialog.dismiss();
                    break;

                case R.id.pop_auto_backup_period_daily:
                    X_ModulesPh.Companion.savePref("BACKUP_PERIOD", BackupPeriodItems.Daily.value());
                    autoBackupPeriodText.setText("روزانه");
                    dialog.dismiss();
                    break;

                case R.id.pop_auto_backup_period_weekly:
                    X_ModulesPh.Companion.savePref("BACKUP_PERIOD", BackupPeriodItems.Weekly.value());
                    autoBackupPeriodText.setText("هفتگی");
                    dialog.dismiss();
                    break;

                case R.id.pop_auto_backup_period_monthly:
                    X_ModulesPh.Companion.savePref("BACKUP_PERIOD", BackupPeriodItems.Monthly.value());
                    autoBackupPeriodText.setText("ماهانه");
                    dialog.dismiss();
                    break;
            }
        };

        dailyBackupText.setOnClickListener(listener);
        weeklyBackupText.setOnClickListener(listener);
        monthlyBackupText.setOnClickListener(listener);
        cancelBackupText.setOnClickListener(listener);

        return dialog;
    }

    /**
     * Same pattern for the kept-file limit. The chosen enum value is saved as a string under
     * BACKUP_MAXIMUM_FILE_COUNT, which backupAndSendFileToGoogleDrive parses when pruning
     * automatic backups.
     */
    private Dialog maximumFileCountDialog() {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_maximum_backup_file_counter);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.normalSlideUpDialogAnimation);

        TextView oneFileCount = dialog.getWindow().getDecorView().findViewById(R.id.pop_maximum_backup_file_counter_1_file);
        TextView fiveFilesCount = dialog.getWindow().getDecorView().findViewById(R.id.pop_maximum_backup_file_counter_5_file);
        TextView tenFilesCount = dialog.getWindow().getDecorView().findViewById(R.id.pop_maximum_backup_file_counter_10_file);
        TextView fiftyFilesCount = dialog.getWindow().getDecorView().findViewById(R.id.pop_maximum_backup_file_counter_50_file);
        TextView cancelBtn = dialog.getWindow().getDecorView().findViewById(R.id.pop_maximum_backup_file_counter_cancel);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pop_maximum_backup_file_counter_1_file:
                        X_ModulesPh.Companion.savePref("BACKUP_MAXIMUM_FILE_COUNT", String.valueOf(BackupMaximumFileCountItems.One.value()));
                        maximumBackupFileCountText.setText("۱ فایل");
                        dialog.dismiss();
                        break;

                    case R.id.pop_maximum_backup_file_counter_5_file:
                        X_ModulesPh.Companion.savePref("BACKUP_MAXIMUM_FILE_COUNT", String.valueOf(BackupMaximumFileCountItems.Five.value()));
                        maximumBackupFileCountText.setText("۵ فایل");
                        dialog.dismiss();
                        break;

                    case R.id.pop_maximum_backup_file_counter_10_file:
                        X_ModulesPh.Companion.savePref("BACKUP_MAXIMUM_FILE_COUNT", String.valueOf(BackupMaximumFileCountItems.Ten.value()));
                        maximumBackupFileCountText.setText("۱۰ فایل");
                        dialog.dismiss();
                        break;

                    case R.id.pop_maximum_backup_file_counter_50_file:
                        X_ModulesPh.Companion.savePref("BACKUP_MAXIMUM_FILE_COUNT", String.valueOf(BackupMaximumFileCountItems.Fifty.value()));
                        maximumBackupFileCountText.setText("۵۰ فایل");
                        dialog.dismiss();
                        break;

                    case R.id.pop_maximum_backup_file_counter_cancel:
                        dialog.dismiss();
                        break;
                }
            }
        };

        oneFileCount.setOnClickListener(listener);
        fiveFilesCount.setOnClickListener(listener);
        tenFilesCount.setOnClickListener(listener);
        fiftyFilesCount.setOnClickListener(listener);
        cancelBtn.setOnClickListener(listener);

        return dialog;
    }

    /**
     * Static so other screens can show it. The context must be an Activity, because the close
     * handler casts it and finishes it. A failure uses the failure text in red.
     */
    public static Dialog completeDialog(Context context, boolean isSuccessful) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_google_drive_success);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView close = dialog.getWindow().getDecorView().findViewById(R.id.pop_google_drive_success_close);
        TextView desc = dialog.getWindow().getDecorView().findViewById(R.id.pop_google_drive_success_t_description);
        if (isSuccessful)
            desc.setText(R.string.pop_recovery_success);
        else {
            desc.setText(R.string.pop_recovery_failed);
            desc.setTextColor(Color.RED);
        }
        // Closing both dismisses the dialog and finishes the hosting activity.
        close.setOnClickListener(view -> {
            dialog.dismiss();
            ((Activity) context).finish();
        });

        return dialog;
    }

    /**
     * Progress dialog for upload or download work. The mode flag only chooses the status text.
     */
    public static class ProgressDialog extends Dialog {
        private TextView statusText;
        private NumberProgressBar numberProgressBar;
        private Context context;

        public ProgressDialog(Context context, boolean isUploadMode) {
            super(context);
            this.context = context;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.pop_google_drive_progress);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back presses and outside touches cannot dismiss it, so the caller has to dismiss it
            // when the work ends.
            setCancelable(false);

            statusText = findViewById(R.id.pop_google_drive_progress_text);
            numberProgressBar = findViewById(R.id.pop_google_drive_progress_progressbar);
            statusText.setText(isUploadMode ? context.getResources().getString(R.string.google_drive_in_progress) :
                    context.getResources().getString(R.string.google_backup_activity_download_in_progress));
            numberProgressBar.setMax(100);
        }

        /**
         * Uses the same formula as the observer in onCreate. For example, 0.5 gives d = 50 and
         * progress 100 - 50 = 50. The computation may run on any thread, but the view update is
         * posted through runOnUiThread, which requires the context to be an Activity.
         */
        public void setNumberProgressBar(double progress) {
            double d = (1 - progress) * 100.0;
            int i = numberProgressBar.getMax() - (int) Math.ceil(d);
            ((Activity) context).runOnUiThread(() -> numberProgressBar.setProgress(i));
        }
    }

}
