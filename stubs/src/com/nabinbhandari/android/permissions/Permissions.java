// Stand-in for nabinbhandari's Android Permissions (not served here): runs the handler at once when the permissions
// are held, else asks for them through a headless fragment of the activity and runs it when all are granted, or
// tells it which were denied.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class Permissions {
    /** Options of the permission request (none are used here). */
    public static class Options {
    }

    public static void check(Context context, String[] permissions, String rationale, Options options, PermissionHandler handler) {
        boolean granted = true;
        for (String permission : permissions)
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        if (granted) handler.onGranted();
        else if (context instanceof FragmentActivity)
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(new RequestFragment(permissions, handler), null).commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        private String[] permissions;
        private PermissionHandler handler;

        public RequestFragment() {
        }

        RequestFragment(String[] permissions, PermissionHandler handler) {
            this.permissions = permissions;
            this.handler = handler;
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (handler == null) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            else requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
            ArrayList<String> denied = new ArrayList<>();
            for (int i = 0; i < results.length; i++)
                if (results[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (results.length > 0 && denied.isEmpty()) handler.onGranted();
            else handler.onDenied(getContext(), denied);
        }
    }
}
