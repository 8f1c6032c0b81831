/*
 * Binds a list of app entries to rows and loads their icons from the network. Binding sets the
 * texts at once and passes the icon address to loadIcon, which either serves the icon from an
 * in-memory map or starts a download thread. Results are posted back to the main thread, where the
 * map is both read and written. Rows for apps without an Android build are dimmed and not
 * clickable.
 */
package com.prirevo.x_other_apps.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevo.x_other_apps.R;
import com.prirevo.x_other_apps.model.X_OtherApps;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Rows of the other-apps list: icon, title, subtitle and an in-app purchase note. A row of an app
 * that has an Android build opens its store page.
 */
public class X_OtherAppsAdapter extends RecyclerView.Adapter<X_OtherAppsAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied; getItemCount and binding read it directly.
     */
    private final ArrayList<X_OtherApps> items;
    /**
     * Icon cache keyed by address. A failed download is stored as null, so containsKey keeps it
     * from being fetched again.
     */
    private final Map<String, Bitmap> icons = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public X_OtherAppsAdapter(Context context, ArrayList<X_OtherApps> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.x_itm_other_apps, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        X_OtherApps app = items.get(position);
        holder.title.setText(app.getTitle());
        holder.subtitle.setText(app.getSubtitle());
        holder.inAppPurchase.setVisibility(app.isInapppurchase() ? View.VISIBLE : View.GONE);
        holder.itemView.setAlpha(app.isAndroid() ? 1f : 0.5f);
        // Setting null for non-Android rows also clears a listener left over from a recycled row.
        holder.itemView.setOnClickListener(app.isAndroid() ? v -> {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getDownload())));
            } catch (ActivityNotFoundException e) {
                // No installed app can open the link, so the error is only logged.
                e.printStackTrace();
            }
        } : null);
        loadIcon(holder.icon, app.getImage());
    }

    /** Fetches the icon once on a worker thread; a recycled row shows it only if still bound to it. */
    private void loadIcon(ImageView imageView, String address) {
        // The tag records which address this view now waits for; a later bind overwrites it.
        imageView.setTag(address);
        // Set even when nothing is cached, so a recycled row drops its previous icon while the new
        // one loads.
        imageView.setImageBitmap(icons.get(address));
        if (icons.containsKey(address))
            return;
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(address).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into an effectively final variable so the lambda below can capture it.
            Bitmap result = bitmap;
            mainHandler.post(() -> {
                // Stored on the main thread, which is also where onBindViewHolder reads the map.
                icons.put(address, result);
                if (address.equals(imageView.getTag()))
                    imageView.setImageBitmap(result);
            });
        }).start();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title, subtitle, inAppPurchase;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.x_itm_other_apps_icon);
            title = view.findViewById(R.id.x_itm_other_apps_title);
            subtitle = view.findViewById(R.id.x_itm_other_apps_subtitle);
            inAppPurchase = view.findViewById(R.id.x_itm_other_apps_in_app_purchase);
        }
    }
}
