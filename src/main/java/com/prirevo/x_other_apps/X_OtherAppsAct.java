/*
 * Shows a list of other apps fetched as JSON, with a loading spinner and a network-error message.
 * onCreate sets the orientation from an intent extra, sends an open event, styles the window and
 * wires the views. Only when the network is available does it show the spinner and call initData.
 * initData requests a JSON array for the current app source and user number. On success it
 * rebuilds items and attaches a fresh adapter; on error it swaps the spinner for the error text
 * and a toast.
 */
package com.prirevo.x_other_apps;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevo.X_OtherAppsAnalytics;
import com.prirevo.x_other_apps.adapter.X_OtherAppsAdapter;
import com.prirevo.x_other_apps.model.X_OtherApps;
import com.prirevo.x_utils.X_App;
import com.prirevo.x_utils.X_ModulesPh;
import com.prirevo.x_utils.X_Utils;
import com.prirevo.x_utils.enums.FirebaseEventType;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class X_OtherAppsAct extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView otherAppsRecyclerV;
    private X_OtherAppsAdapter otherAppsAdapter;
    private ProgressBar otherAppsLoading;
    private TextView networkConnectionTxtV;
    private String appSource;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on each successful fetch, so
     * entries never pile up across callbacks.
     */
    private ArrayList<X_OtherApps> items;

    /**
     * Key of a boolean extra: true asks for landscape, while false or a missing extra gives
     * portrait.
     */
    public static final String IS_LANDSCAPE_KEY = "IS_LANDSCAPE_KEY_EXTRA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getBooleanExtra(IS_LANDSCAPE_KEY, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.x_act_other_apps);

        X_Utils.Companion.firebaseSendEvent(this, FirebaseEventType.xTXAppOpen);

        Window window = getWindow();
        window.getDecorView().setBackgroundColor(Color.WHITE); // نوار وضعیت رو سفید کن

        new WindowInsetsControllerCompat(window, window.getDecorView())
                .setAppearanceLightStatusBars(true); // آیکون‌های سیاه باشن

        // ✅ خوندن ارتفاع نوارهای سیستم
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content),
                (v, insets) -> {
                    // Top and bottom padding come from the system bars, so the list is not drawn
                    // under the status or navigation bar; left and right stay 0.
                    androidx.core.graphics.Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                    v.setPadding(0, statusBarInsets.top, 0, statusBarInsets.bottom);
                    // Returning the insets unconsumed lets child views still receive them.
                    return insets;
                });

        items = new ArrayList<>();

        ImageView closeImageView = findViewById(R.id.act_other_apps_close_btn_image_view);
        networkConnectionTxtV = findViewById(R.id.act_other_apps_check_network_connection);
        otherAppsRecyclerV = findViewById(R.id.act_other_apps_recycler_view);
        otherAppsLoading = findViewById(R.id.act_other_apps_loading_progress);

        closeImageView.setOnClickListener(this);

        otherAppsRecyclerV.setLayoutManager(new LinearLayoutManager(this));

        // With no connection the error text stays visible and the block below is skipped, so no
        // request is made and the spinner stays hidden.
        if (!X_Utils.Companion.isNetworkAvailability(this)) {
            networkConnectionTxtV.setVisibility(View.VISIBLE);
        }

        appSource = X_App.Companion.getAppSource();

        if (X_Utils.isNetworkAvailability(this)) {
            otherAppsLoading.setVisibility(View.VISIBLE);
            networkConnectionTxtV.setVisibility(View.GONE);
            initData();
        }
    }

    private void initData() {
        // The stored user number is sent along with appSource; the first lambda receives the JSON
        // array and the second any failure.
        X_OtherAppsAnalytics.getTXAppsJsonArray(this, appSource, X_ModulesPh.Companion.getPref("TX_USER_NUMBER"), result -> {
            items.clear();

            for (int i = 0; i < result.length(); i++) {
                // Each entry needs all eight keys with the right types; a missing or mistyped key
                // throws here, only that entry is skipped, and the rest still load.
                try {
                    JSONObject resultObject = result.getJSONObject(i);

                    items.add(new X_OtherApps(
                            resultObject.getString("appid"),
                            resultObject.getString("title"),
                            resultObject.getString("subtitle"),
                            resultObject.getString("image"),
                            resultObject.getString("download"),
                            resultObject.getBoolean("inapppurchase"),
                            resultObject.getBoolean("ios"),
                            resultObject.getBoolean("android")
                    ));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            otherAppsLoading.setVisibility(View.GONE);

            // A new adapter is built on each success rather than updating an existing one.
            otherAppsAdapter = new X_OtherAppsAdapter(X_OtherAppsAct.this, items);
            otherAppsRecyclerV.setAdapter(otherAppsAdapter);

        }, error -> {
            // On failure the spinner hides and the network text shows, even though the device was
            // online when the request started.
            otherAppsLoading.setVisibility(View.GONE);
            networkConnectionTxtV.setVisibility(View.VISIBLE);
            X_Utils.Companion.customToast(X_OtherAppsAct.this,
                    getString(R.string.network_connection_error),
                    X_Utils.ToastType.FAILED,
                    X_Utils.ToastGravity.CENTER);
        });
    }

    @Override
    public void onClick(View v) {
        // The close image is the only view given this listener, so any click here ends the
        // activity.
        finish();
    }
}
