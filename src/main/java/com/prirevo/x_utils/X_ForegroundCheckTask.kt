/*
 * Runs off the main thread. It returns true when a running process named like the app's package
 * has foreground importance.
 */
package com.prirevo.x_utils

import android.app.ActivityManager
import android.content.Context
import android.os.AsyncTask

/**
 * Tells whether the app's process is in the foreground.
 */
@Suppress("DEPRECATION")
class X_ForegroundCheckTask : AsyncTask<Context, Void, Boolean>() {

    override fun doInBackground(vararg params: Context): Boolean {
        val context = params[0].applicationContext
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list counts as not being in the foreground.
        val processes = activityManager.runningAppProcesses ?: return false
        return processes.any {
            it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && it.processName == context.packageName
        }
    }
}
