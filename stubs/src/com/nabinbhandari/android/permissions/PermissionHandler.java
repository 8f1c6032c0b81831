// Stand-in for nabinbhandari's Android Permissions (not served here): told when all asked permissions are granted.
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {
    public abstract void onGranted();
}
