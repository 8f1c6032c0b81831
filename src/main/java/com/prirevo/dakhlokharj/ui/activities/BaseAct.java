/*
 * Base for the app's activities. It applies shared window styling, slide animations, localization
 * and back handling, and locks the app with a PIN after it has been in the background. onStop
 * starts a 30-second timer only when the app has left the foreground. If the timer finishes, it
 * sets showPin, and the next onResume opens the PIN screen when a PIN is stored. A resume before
 * the timer ends cancels it. onResume also finishes each activity while X_PinAct.closeApp is set,
 * and only a MainAct clears that flag.
 */
package com.prirevo.dakhlokharj.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.R;
import com.prirevo.x_pin.X_PinAct;
import com.prirevo.x_utils.X_Dialog;
import com.prirevo.x_utils.X_ModulesPh;

import java.util.concurrent.ExecutionException;

public abstract class BaseAct extends AppCompatActivity {

    /**
     * Static and shared by every subclass: set true in onStart and false in onStop.
     */
    public static boolean baseActivityIsAlive = false;
    /**
     * Registered in onCreate so that system back presses go through handleBackPress, which
     * subclasses may override.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            handleBackPress();
        }
    };
    private boolean showPin = false;
    /**
     * Only onFinish matters: 30000 ms after start() it sets showPin. The 10000000 ms tick interval
     * is far longer than the total, so ticks never drive anything.
     */
    private CountDownTimer pinTimer = new CountDownTimer(30000, 10000000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            showPin = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(true);
        // Pads the content view by the status and navigation bar heights, so the layout is not
        // drawn under them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            v.setPadding(0, systemBars.top, 0, systemBars.bottom);

            return insets;
        });
        overridePendingTransition(R.anim.rtl_enter, R.anim.rtl_exit);
        Dakhlokharj.localization(this);
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    /**
     * Default back behavior; subclasses override it to intercept back before finishing.
     */
    protected void handleBackPress() {
        finishWithAnimation();
    }

    protected final void finishWithAnimation() {
        finish();
        // The left-to-right exit animation is applied after finish, the mirror of the
        // right-to-left enter set in onCreate.
        this.overridePendingTransition(R.anim.ltr_enter, R.anim.ltr_exit);
    }

    @Override
    public void onStart() {
        super.onStart();
        baseActivityIsAlive = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning at any point cancels a pending lock. For example, after 10 s away the timer is
        // stopped before onFinish, so no PIN is asked. After 45 s, showPin is already true.
        pinTimer.cancel();
        // Each activity resuming while the flag is set finishes itself. The flag is reset only
        // when a MainAct resumes, so other activities close until one does.
        if (X_PinAct.closeApp) {
            finish();
            if (this instanceof MainAct) {
                X_PinAct.closeApp = false;
            }
        }

        if (showPin) {
            // آمادهبشی برای نمایش پین
            checkPin();
            showPin = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        baseActivityIsAlive = false;
        try {
            // Stopping one activity while another of the app's screens is in front does not arm
            // the timer.
            if (!Dakhlokharj.appIsForeground(this)) {
                pinTimer.start();
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The context must be an Activity because of the cast; the dialog is built and shown on its UI
     * thread.
     */
    public static void showPushPopup(Context activity, String title, String body, String btn) {
        ((Activity) activity).runOnUiThread(() -> {
            X_Dialog messageDlg = X_Dialog.makeMessageDialog(activity,
                    X_Dialog.MessageDialogTypes.NORMAL, title, body, btn, Dakhlokharj.APP_SOURCE.getIdStr(), false);
            messageDlg.show();
        });
    }

    public void checkPin() {
        // The PIN screen is launched only when the stored APP_PIN preference is non-empty;
        // otherwise showPin is simply cleared.
        if (!X_ModulesPh.Companion.getPref("APP_PIN").equals("")) {
            Intent i = new Intent(this, X_PinAct.class);
            i.putExtra("uiPasswordEnum", X_PinAct.PasswordEnum.ENTER_PASSWORD); // وارد کردن بشه
            startActivity(i);
        }
    }
}
