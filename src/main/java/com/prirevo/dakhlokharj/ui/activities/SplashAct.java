package com.prirevo.dakhlokharj.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.prirevo.dakhlokharj.R;

/**
 * Launch screen that forwards to MainAct. It passes on the "xnotification" extra when one is
 * present.
 */
public class SplashAct extends AppCompatActivity {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= 31){//Android 12+ shows the system splash screen, so go straight to MainAct
            //Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT: an existing task was brought to front, so don't start MainAct again
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                return;
            }

            Intent myIntent = new Intent(SplashAct.this, MainAct.class);
            // Only the "xnotification" string is copied. Other extras and flags of the launching
            // intent are not passed on.
            if (getIntent().getExtras() != null) {
                if (getIntent().hasExtra("xnotification"))
                    myIntent.putExtra("xnotification", getIntent().getExtras().getString("xnotification"));
            }
            startActivity(myIntent);
            finish();
        }else{//Older versions show the splash layout for a fixed time
            setContentView(R.layout.act_splash);
            //Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT: an existing task was brought to front, so don't start MainAct again
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                return;
            }

            // The delay comes from R.integer.splash_time, in milliseconds. MainAct starts, and
            // this screen finishes, only when it runs out.
            handler.postDelayed(() -> {
                Intent myIntent = new Intent(SplashAct.this, MainAct.class);
                if (getIntent().getExtras() != null) {
                    if (getIntent().hasExtra("xnotification"))
                        myIntent.putExtra("xnotification", getIntent().getExtras().getString("xnotification"));
                }
                startActivity(myIntent);
                finish();

            }, getResources().getInteger(R.integer.splash_time));
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
