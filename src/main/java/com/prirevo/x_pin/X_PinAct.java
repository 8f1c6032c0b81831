/*
 * Runs a four-digit PIN screen in one of two modes taken from the "uiPasswordEnum" extra:
 * ENTER_PASSWORD checks digits against the stored APP_PIN, optionally through a biometric prompt,
 * and CREATE_PASSWORD stores a new PIN. Digit views reach checkPassword through onClick, using
 * their tag as the digit, and build the password string that indicatorHandling mirrors in four
 * dots. Wrong attempts are counted in a static field. Once four have failed, the next full entry
 * starts a countdown ban. onDestroy saves the remaining ban time in prefs, and checkTimerShowing
 * restores it on resume. A static helper builds a dialog to delete the PIN or create it again.
 */
package com.prirevo.x_pin;

import static com.prirevo.x_pin.X_PinAct.PasswordEnum.CREATE_PASSWORD;
import static com.prirevo.x_pin.X_PinAct.PasswordEnum.ENTER_PASSWORD;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.prirevo.x_utils.X_AcceptDialog;
import com.prirevo.x_utils.X_LanguageHelper;
import com.prirevo.x_utils.X_ModulesPh;
import com.prirevo.x_utils.X_Utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class X_PinAct extends AppCompatActivity implements View.OnClickListener {
    /**
     * Digits entered so far; reset to an empty string by clearPassword, which initComponents calls
     * before any click can arrive.
     */
    private String password;
    private View indicatorView1, indicatorView2, indicatorView3, indicatorView4;
    private ImageView fingerPrintImageView;
    private TextView exitTextView;
    private PasswordEnum enumResult;
    private TextView timerTextView;
    private X_AcceptDialog acceptDialog;
    /**
     * Ban length in milliseconds (20 seconds), used both as a fresh ban and as the marker meaning
     * no ban is pending.
     */
    private long defaultTimer = 20000;
    /**
     * Remaining ban time in milliseconds; updated on every timer tick and written to the BAN_TIMER
     * pref in onDestroy.
     */
    private long banTimer;
    /**
     * Static, so the wrong-attempt count survives closing and reopening this screen in the same
     * process; it is reset by a correct PIN, a biometric success or the end of a ban.
     */
    private static int inCorrectPasswordCount = 0;

    /**
     * Set by the first back press in ENTER_PASSWORD mode and cleared again 3 seconds later.
     */
    private boolean doubleBackToExitPressedOnce = false;

    public static String PIN_LANDSCAPE_KEY = "landscape_orientation";

    /**
     * These are static, so they outlive this activity. Certain biometric errors clear
     * hasBiometrics. canUseBiometrics is read again from its pref each time the screen opens.
     */
    public static Boolean hasBiometrics = true;
    public static Boolean canUseBiometrics = Boolean.valueOf(X_ModulesPh.Companion.getPref("FINGER_PRINT_IS_ENABLE"));
    /**
     * Set true on every resume and set false only when finishWithDelay completes.
     */
    public static boolean inPassAct = true;
    public static boolean closeApp = false;

    public enum PasswordEnum {
        ENTER_PASSWORD,
        CREATE_PASSWORD
    }

    public interface PinOptionDialogCallBack {
        void onDelete();

        void onEdit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Only an extra that is present and true locks the screen to landscape; otherwise no
        // orientation is requested.
        if (intent.hasExtra(PIN_LANDSCAPE_KEY) && intent.getExtras().getBoolean(PIN_LANDSCAPE_KEY)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        }
        setContentView(R.layout.x_act_pin);

        indicatorView1 = findViewById(R.id.act_pass_indicator1);
        indicatorView2 = findViewById(R.id.act_pass_indicator2);
        indicatorView3 = findViewById(R.id.act_pass_indicator3);
        indicatorView4 = findViewById(R.id.act_pass_indicator4);
        fingerPrintImageView = findViewById(R.id.act_pass_finger_print_image_view);
        exitTextView = findViewById(R.id.act_pass_exit_textview);
        timerTextView = findViewById(R.id.act_pass_ban_textview);
        TextView deleteTextView = findViewById(R.id.act_pass_delete_textview);

        exitTextView.setOnClickListener(this);
        fingerPrintImageView.setOnClickListener(this);
        deleteTextView.setOnClickListener(this);

        // Must run after the views are found, since it sets their visibility and may open the
        // biometric prompt.
        initComponents();

        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {

            @Override
            public void handleOnBackPressed() {
                handleBackPressed();
            }
        };


        getOnBackPressedDispatcher().addCallback(this, callback);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the remaining ban together with the moment of leaving, so checkTimerShowing can
        // subtract the time that passed while the screen was gone.
        X_ModulesPh.Companion.savePref("BAN_TIMER", String.valueOf(banTimer));
        X_ModulesPh.Companion.savePref("SAVED_LAST_PIN_TIME", String.valueOf(System.currentTimeMillis()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        inPassAct = true;
        if (enumResult.equals(ENTER_PASSWORD)) {
            checkTimerShowing();
        }

        // Opens the biometric prompt again on each return to the screen while the fingerprint icon
        // is shown.
        if (fingerPrintImageView.getVisibility() == View.VISIBLE) {
            fingerPrintHandling();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.act_pass_exit_textview) {
            handleBackPressed();
        } else if (id == R.id.act_pass_delete_textview) {
            if (password.length() > 0) {
                // Drops the last digit; on an empty entry nothing changes and the dots are only
                // redrawn.
                password = password.substring(0, password.length() - 1);
            }
            indicatorHandling(true);
        } else if (id == R.id.act_pass_finger_print_image_view) {
            fingerPrintHandling();
        } else {
            // Any other clicked view is treated as a digit key, and its tag text is appended as
            // the next character.
            checkPassword(String.valueOf(v.getTag()));
        }

    }

    private void handleBackPressed() {
        // In create mode with a partly typed PIN, back asks for confirmation before leaving; with
        // nothing typed it falls to the last branch and finishes at once.
        if (password.length() > 0 && enumResult.equals(CREATE_PASSWORD)) {
            acceptDialog = new X_AcceptDialog(X_PinAct.this, getResources().getString(R.string.pop_exit_notice), getResources().getString(R.string.pop_exit_title), getResources().getString(R.string.pop_exit_no), getResources().getString(R.string.pop_exit_yes), new X_AcceptDialog.AcceptDialogVoidCallBack() {
                @Override
                public void accept() {
                    acceptDialog.dismiss();
                    finish();
                }

                @Override
                public void cancel() {
                    acceptDialog.dismiss();
                }
            }, Boolean.parseBoolean(X_ModulesPh.Companion.getPref("DARK_THEME")));
            acceptDialog.show();

        } else if (enumResult.equals(ENTER_PASSWORD)) {
            // Two back presses within 3 seconds leave the entry screen and set closeApp; a single
            // press only shows a hint.
            if (doubleBackToExitPressedOnce) {
                closeApp = true;
                finish();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            X_Utils.Companion.customToast(this, getString(R.string.on_back_press_for_exit), X_Utils.ToastType.NORMAL, X_Utils.ToastGravity.CENTER);

            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 3000);

        } else {
            finish();
        }
    }

    public void initComponents() {
        enumResult = (PasswordEnum) getIntent().getSerializableExtra("uiPasswordEnum");
        // A missing extra defaults to CREATE_PASSWORD.
        if (enumResult == null) enumResult = CREATE_PASSWORD;
        // Reads the pref again so that a change made since the static field was first set is
        // picked up.
        canUseBiometrics = Boolean.valueOf(X_ModulesPh.Companion.getPref("FINGER_PRINT_IS_ENABLE"));

        clearPassword();

        if (enumResult.equals(ENTER_PASSWORD)) {
            fingerPrintHandling();
        }

        switch (enumResult) {
            case CREATE_PASSWORD:
                fingerPrintImageView.setVisibility(View.GONE);
                exitTextView.setVisibility(View.VISIBLE);
                break;
            case ENTER_PASSWORD:
                // The fingerprint icon shows only if no biometric error has cleared hasBiometrics
                // and the user has enabled it.
                fingerPrintImageView.setVisibility(hasBiometrics && canUseBiometrics ? View.VISIBLE : View.GONE);
                exitTextView.setVisibility(View.GONE);
                break;
        }
    }

    public void checkPassword(String pinText) {
        switch (enumResult) {
            case ENTER_PASSWORD:

                // Compared as plain strings, so the four entered characters must match the stored
                // value exactly.
                String currentPassword = X_ModulesPh.Companion.getPref("APP_PIN");

                password += pinText;
                indicatorHandling(true);

                if (password.length() == 4) {

                    // After four wrong attempts, the fifth full entry is not checked at all; it
                    // only starts the ban countdown.
                    if (inCorrectPasswordCount == 4) {
                        scheduleTimer();
                    } else if (password.equals(currentPassword)) {
                        inCorrectPasswordCount = 0;
                        finishWithDelay(1000);
                    } else {
                        shake(R.id.act_pass_indicators_container);
                        inCorrectPasswordCount++;
                        indicatorHandling(false);

                        clearPassword();

                        // Keeps the red wrong-input dots on screen for one second, then redraws
                        // them from the already cleared password, so all four show empty.
                        new CountDownTimer(1000, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                indicatorHandling(true);
                            }

                        }.start();
                    }
                }
                break;

            case CREATE_PASSWORD:
                password += pinText;
                indicatorHandling(true);

                if (password.length() == 4) {

                    // An empty stored PIN marks a first creation, which picks the "created" toast
                    // over the "edited" one and may enable fingerprint unlock.
                    boolean createPassword = X_ModulesPh.Companion.getPref("APP_PIN").isEmpty();

                    String toastText = createPassword ? getResources().getString(R.string.password_act_toasts_password_created) : getResources().getString(R.string.setting_activity_password_edited);

                    X_Utils.Companion.customToast(this, toastText, X_Utils.ToastType.SUCCESS, X_Utils.ToastGravity.CENTER);

                    X_ModulesPh.Companion.savePref("APP_PIN", password);
                    // Fingerprint unlock is switched on automatically only for a first PIN and
                    // only while hasBiometrics is true; editing leaves the setting as it was.
                    if (hasBiometrics && createPassword) {
                        X_ModulesPh.Companion.savePref("FINGER_PRINT_IS_ENABLE", String.valueOf(true));
                    }

                    // The one-second delay keeps the full dots and the toast on screen before the
                    // activity closes.
                    finishWithDelay(1000);
                }
                break;
        }
    }

    public void indicatorHandling(Boolean hasPass) {
        if (hasPass) {
            // Each dot is full when the entry has at least that many digits; for example, with
            // "27" the first two are full and the last two are empty.
            indicatorView1.setBackgroundResource(password.length() >= 1 ? R.drawable.sh_password_full_indicator : R.drawable.sh_password_empty_indicator);
            indicatorView2.setBackgroundResource(password.length() >= 2 ? R.drawable.sh_password_full_indicator : R.drawable.sh_password_empty_indicator);
            indicatorView3.setBackgroundResource(password.length() >= 3 ? R.drawable.sh_password_full_indicator : R.drawable.sh_password_empty_indicator);
            indicatorView4.setBackgroundResource(password.length() >= 4 ? R.drawable.sh_password_full_indicator : R.drawable.sh_password_empty_indicator);

        } else {
            indicatorView1.setBackgroundResource(R.drawable.sh_password_wrong_input_indicator);
            indicatorView2.setBackgroundResource(R.drawable.sh_password_wrong_input_indicator);
            indicatorView3.setBackgroundResource(R.drawable.sh_password_wrong_input_indicator);
            indicatorView4.setBackgroundResource(R.drawable.sh_password_wrong_input_indicator);
        }
    }

    public void handleTimerUi(Boolean showing) {
        // During a ban the countdown text replaces the four dots, and the dots return when the ban
        // ends.
        timerTextView.setVisibility(showing ? View.VISIBLE : View.GONE);

        indicatorView1.setVisibility(showing ? View.GONE : View.VISIBLE);
        indicatorView2.setVisibility(showing ? View.GONE : View.VISIBLE);
        indicatorView3.setVisibility(showing ? View.GONE : View.VISIBLE);
        indicatorView4.setVisibility(showing ? View.GONE : View.VISIBLE);

    }

    public void fingerPrintHandling() {
        // Callbacks run on this executor's thread rather than the main thread, so the view change
        // inside them goes through runOnUiThread.
        Executor executor = Executors.newSingleThreadExecutor();

        BiometricPrompt biometricPrompt = new BiometricPrompt(X_PinAct.this, executor,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        switch (errorCode) {
                            // For error codes 1, 11 and 12, biometrics are marked unavailable for
                            // the rest of the process and the icon is hidden; other errors leave
                            // the icon so the user can try again.
                            case 1:
                            case 11:
                            case 12:
                                hasBiometrics = false;
                                runOnUiThread(() -> fingerPrintImageView.setVisibility(View.GONE));
                                break;
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        // A biometric success clears the wrong-attempt count, just as a correct
                        // PIN does.
                        inCorrectPasswordCount = 0;
                        Thread backgroundThread = new Thread(X_PinAct.this::finish);
                        backgroundThread.start();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                    }
                });


        // The prompt object is built on every call, but authentication starts only when both flags
        // allow it.
        if (hasBiometrics && canUseBiometrics) {
            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle("Biometric login for my app")
                    .setSubtitle("Log in using your biometric credential")
                    .setNegativeButtonText("Cancel")
                    .build();

            biometricPrompt.authenticate(promptInfo);
        }
    }

    public void finishWithDelay(int timeAsMilee) {

        // The 1000 ms interval only drives onTick, which does nothing; only the end of the
        // countdown matters.
        new CountDownTimer(timeAsMilee, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                inPassAct = false;
                finish();
            }

        }.start();
    }

    public void scheduleTimer() {
        handleTimerUi(true);
        // The ban length is read from the BAN_TIMER pref, which checkTimerShowing has set to the
        // remaining time; the pref must hold a number that parses.
        new CountDownTimer(Long.parseLong(X_ModulesPh.Companion.getPref("BAN_TIMER")), 1000) {

            public void onTick(long millisUntilFinished) {

                // The remaining whole seconds fill the format string; for example, 12,400 ms left
                // shows 12. For the "fa" locale the number passes through toPersianDigit and is
                // parsed back to an int.
                String banAlert = String.format(getResources().getString(R.string.password_act_cont_enter_password), X_ModulesPh.Companion.getPref("APP_LOCALE").equals("fa") ? Integer.parseInt(X_LanguageHelper.Companion.toPersianDigit(String.valueOf(millisUntilFinished / 1000))) : millisUntilFinished / 1000);

                banTimer = millisUntilFinished;
                timerTextView.setText(banAlert);
                fingerPrintImageView.setClickable(false);
            }

            public void onFinish() {
                inCorrectPasswordCount = 0;
                clearPassword();
                // Resets the stored ban to the default, which checkTimerShowing reads as no ban
                // pending.
                X_ModulesPh.Companion.savePref("BAN_TIMER", String.valueOf(defaultTimer));

                fingerPrintImageView.setClickable(true);
                handleTimerUi(false);
                indicatorHandling(true);
            }

        }.start();
    }

    public void clearPassword() {
        password = "";
    }

    public void checkTimerShowing() {
        long currentTimerMinute = System.currentTimeMillis();
        // Both prefs must hold numbers that parse; onDestroy writes them.
        long pastTimerMinute = Long.parseLong(X_ModulesPh.Companion.getPref("SAVED_LAST_PIN_TIME"));

        long diff = currentTimerMinute - pastTimerMinute;

        // Stored values up to 1999 ms, such as the 0 saved when banTimer was never set, count as
        // no ban and become the 20,000 ms default.
        banTimer = Long.parseLong(X_ModulesPh.Companion.getPref("BAN_TIMER")) <= 1999 ? defaultTimer : Long.parseLong(X_ModulesPh.Companion.getPref("BAN_TIMER"));

        // Subtracts the time spent away. A saved 15,000 ms with 5,000 ms elapsed leaves 10,000 ms,
        // while 15,000 ms with 20,000 ms elapsed, or a default value, means no ban.
        banTimer = banTimer == defaultTimer || banTimer <= diff ? defaultTimer : banTimer - diff;

        boolean isShowing = banTimer != defaultTimer;

        X_ModulesPh.Companion.savePref("BAN_TIMER", String.valueOf(banTimer));

        if (isShowing) {
            inCorrectPasswordCount = 4;
            // With the entry empty, the four placeholder characters bring it to length four, and
            // because the count is 4, checkPassword goes straight to scheduleTimer and resumes the
            // ban.
            checkPassword("AAAA");
        }
    }

    public void shake(int viewId) {
        YoYo.with(Techniques.Shake)
                .duration(600)
                .repeat(0)
                .playOn(findViewById(viewId));
    }

    /**
     * Builds but does not show a dialog with delete, re-create and cancel options, so the caller
     * must call show. Delete stores an empty APP_PIN, which create mode later treats as no PIN.
     * Edit opens this screen in CREATE_PASSWORD mode with the given orientation. The callback may
     * be null.
     */
    public static Dialog editOrDeletePinDialog(Context context, PinOptionDialogCallBack interfaceResult, boolean passDarkTheme, boolean passLandScapeOrientation) {

        Dialog passwordDialog = new Dialog(context, R.style.CustomDialogTheme);
        passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        passwordDialog.setContentView(R.layout.x_pop_edit_or_delete_pass);

        ConstraintLayout deletePasswordLayout = passwordDialog.findViewById(R.id.pop_edit_or_delete_password_delete_password_layout);
        ConstraintLayout resetPasswordLayout = passwordDialog.findViewById(R.id.pop_edit_or_delete_password_reset_password_layout);
        ConstraintLayout cancelLayout = passwordDialog.findViewById(R.id.pop_edit_or_delete_password_cancel_layout);

        passwordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Width comes from the dialog_width dimension, and the height wraps the content.
        passwordDialog.getWindow().setLayout((int) context.getResources().getDimension(R.dimen.dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT);

        deletePasswordLayout.setOnClickListener(view -> {
            X_ModulesPh.Companion.savePref("APP_PIN", "");
            X_Utils.Companion.customToast(context, "عملیات حذف پین با موفقیت انجام شد.", X_Utils.ToastType.SUCCESS, X_Utils.ToastGravity.CENTER);
            if (interfaceResult != null) interfaceResult.onDelete();
            passwordDialog.dismiss();
        });

        resetPasswordLayout.setOnClickListener(view -> {
            Intent intent = new Intent(context, X_PinAct.class);
            intent.putExtra(X_PinAct.PIN_LANDSCAPE_KEY, passLandScapeOrientation);
            intent.putExtra("uiPasswordEnum", CREATE_PASSWORD);
            context.startActivity(intent);
            if (interfaceResult != null) interfaceResult.onEdit();
            passwordDialog.dismiss();
        });

        cancelLayout.setOnClickListener(view -> passwordDialog.dismiss());


        return passwordDialog;
    }

}
