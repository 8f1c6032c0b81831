/*
 * Content provider over the app's dakhlokharj.db (version 2, table T_Transaction) that also
 * accepts a cross-process call to store a license string.
 */
package com.prirevo.dakhlokharj;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirevo.x_payment3.models.License;
import com.prirevo.x_utils.X_ContentProvider;

public class DakhlokharjCP extends X_ContentProvider {

    public static final String ADD_LICENSE = "AddLicense";

    @Override
    public String getProviderName() {
        return "com.prirevo.dakhlokharj.DakhlokharjCP";
    }

    @Override
    public String getDatabaseName() {
        return "dakhlokharj.db";
    }

    @Override
    public String getTABLE_NAME() {
        return "T_Transaction";
    }

    @Override
    public int getDatabaseVersion() {
        return 2;
    }

    @Override
    public void init() {

    }

    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {

        // Only ADD_LICENSE is handled. A non-empty arg is added or updated as a license after
        // preferences are initialised with the provider's context. Any other method, or a null or
        // empty arg, does nothing, and null is always returned.
        switch (method) {
            case ADD_LICENSE:
                if (arg != null && !arg.isEmpty()) {
                    PreferencesHelper.init(getMContext());
                    License.Companion.addAndUpdateLicense(arg);
                }

                break;
        }

        return null;
    }
}
