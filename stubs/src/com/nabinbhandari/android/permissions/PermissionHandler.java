// Stand-in for nabinbhandari's Android Permissions (not served here): told when all asked permissions are granted,
// or which of them were denied.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {
    public abstract void onGranted();

    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
