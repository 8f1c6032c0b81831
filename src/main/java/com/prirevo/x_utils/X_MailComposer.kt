/*
 * Builds email intents and starts them from the given context: supportEmail sends a support
 * message with app and device details and an optional single attachment, and customEmail sends
 * free text with any number of attachments through a chooser. When files are given,
 * Permissions.check asks for storage access. The intent is started only from its callbacks: on
 * grant each file is first copied to the external storage root and its file Uri attached, and on
 * denial the mail goes out without attachments. screenSize turns the screen layout into the code
 * that supportEmail prints.
 */
package com.prirevo.x_utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.Log
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.prirevo.x_utils.X_LanguageHelper
import java.io.File

/**
 * The class holds no state; every function sits in the companion object and is called on the class
 * itself.
 */
class X_MailComposer {

    companion object {

        /**
         * The support mail of the running app, with its database (databaseName) attached. The
         * phone number, version and store are the ones the app was started with.
         */
        @Suppress("DEPRECATION")
        fun supportEmail(context: Context, appName: String, databaseName: String) {
            // Flag 0 asks for this app's own package info without extra data; the Suppress
            // annotation covers the deprecated versionCode read below.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // The database path is always non-empty, so this overload always takes the permission
            // and copy path; if the database file is missing, the copy throws, the error is logged
            // and the mail is sent without it.
            supportEmail(context, appName, X_ModulesPh.getPref("TX_USER_NUMBER"), packageInfo.versionCode.toString(),
                packageInfo.versionName ?: "", X_App.appSource, context.getDatabasePath(databaseName).absolutePath)
        }

        /**
         * filePathArray holds one path, not a list; the empty default skips the permission request
         * and starts the mail at once.
         */
        fun supportEmail(
            context: Context,
            appName: String,
            userPhoneNumber: String,
            appVersionCode: String,
            appVersion: String,
            storeName: String,
            filePathArray: String = "") {
            val subject: String = context.resources.getString(R.string.support_message) + " " + appName
            val fromPhone: String = context.resources.getString(R.string.support_message_your_phone_number)
            val realPhoneNumber : String = X_LanguageHelper.toPersianDigit(userPhoneNumber)
            val message: String = context.resources.getString(R.string.support_message_your_message)
            val deviceName: String = Build.MANUFACTURER
            val deviceModel: String = Build.MODEL
            val androidVersion: Int = Build.VERSION.SDK_INT
            // Worked example: an XLARGE layout makes screenSize return 3, which prints "XLarge"; a
            // SMALL layout returns 4, which falls to the else branch and prints "Normal".
            val screen : Int = screenSize(context)
            // screen holds the code returned by screenSize(), not a Configuration constant
            val screenSize : String = if (screen == 1) {
                "Normal"
            } else if (screen == 2) {
                "Large"
            } else if (screen == 3) {
                "XLarge"
            } else {
                "Normal"
            }
            // The indentation spaces inside the literals become part of the body text the user
            // sees.
            val text = "\"$fromPhone \n " +
                    "                                $realPhoneNumber\n" +
                    "                    $message\n" +
                    "                    appVersion: $appVersion($appVersionCode)\n" +
                    "                    store: $storeName\n" +
                    "                    deviceOS: Android\n" +
                    "                    deviceModel: $deviceName $deviceModel\n" +
                    "                    androidVersion: $androidVersion\n" +
                    "                    screenSize: $screenSize"
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.type = "text/plain"
            emailIntent.data = Uri.parse("mailto:")
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@helpdesk.example"))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            emailIntent.putExtra(Intent.EXTRA_TEXT, text)
            if(filePathArray.isNotEmpty()) {
                // Permissions.check reports its result through callbacks, so every branch ends in
                // startActivity there rather than after this call; rationale and options are left
                // null.
                Permissions.check(context, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE), null, null,
                    object : PermissionHandler() {
                        override fun onGranted() {
                            val dst = File(filePathArray)
                            try {
                                // The copy keeps only the source file's name and places it
                                // directly under the external storage root, where the mail app can
                                // read it.
                                val file = File(Environment.getExternalStorageDirectory(), dst.name)
                                X_Utils.copy(dst, file)
                                val uri = Uri.fromFile(file)
                                emailIntent.putExtra(Intent.EXTRA_STREAM, uri)
                            } catch (e: Exception) {
                                // Nothing is logged when the exception has no message; either way
                                // the intent is still started, just without EXTRA_STREAM.
                                e.message?.let { Log.e("copyFailed: ", it) }
                            }
                            context.startActivity(emailIntent)
                        }

                        // Denial still sends the mail, after the library's default handling, so
                        // the user loses only the attachment.
                        override fun onDenied(ctx: Context?, deniedPermissions: ArrayList<String>?) {
                            super.onDenied(ctx, deniedPermissions)
                            context.startActivity(emailIntent)
                        }
                    })
            } else {
                context.startActivity(emailIntent)
            }
        }

        /**
         * Every argument but context has a default, so a call with only a context opens a blank
         * mail to the default recipient.
         */
        fun customEmail(
            context: Context,
            filePathArray: ArrayList<String> = ArrayList(),
            emailTo: String = "support@helpdesk.example",
            emailCC: String = "",
            subject: String = "",
            emailText: String = "") {
            // fromParts encodes emailTo into the mailto: URI as the main recipient.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailTo, null))
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, emailText)
            // Only one CC address fits, wrapped in a one-element array.
            if (emailCC.isNotEmpty()) intent.putExtra(Intent.EXTRA_CC, arrayOf(emailCC))
            // Grant, denial and the no-attachment case all end in this same chooser call, so the
            // intent is finished before any of them runs it.
            val openChooser = { context.startActivity(Intent.createChooser(intent, "Sending Mail Using :")) }
            if(filePathArray.size > 0) {
                // A path whose copy fails adds nothing, so this list can be shorter than
                // filePathArray or empty.
                val attachFileUris = ArrayList<Uri>()
                Permissions.check(context, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE), null, null,
                    object : PermissionHandler() {
                        override fun onGranted() {
                            for (path in filePathArray) {
                                val dst = File(path)
                                try {
                                    val file = File(Environment.getExternalStorageDirectory(), dst.name)
                                    X_Utils.copy(dst, file)
                                    val uri = Uri.fromFile(file)
                                    attachFileUris.add(uri)
                                } catch (e: Exception) {
                                    e.message?.let { Log.e("copyFailed: ", it) }
                                }
                            }
                            // The list holds one Uri per copied path, in the order of filePathArray.
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachFileUris)
                            openChooser()
                        }

                        override fun onDenied(ctx: Context?, deniedPermissions: ArrayList<String>?) {
                            super.onDenied(ctx, deniedPermissions)
                            openChooser()
                        }
                    })
            } else {
                openChooser()
            }
        }

        /**
         * The mask keeps only the size bits of screenLayout. The result codes are 1 for normal, 2
         * for large, 3 for xlarge, and 4 for small or any undefined size, since 4 is also the
         * starting value.
         */
        fun screenSize(context: Context) : Int {
            var screenSize = 4
            when (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
                Configuration.SCREENLAYOUT_SIZE_LARGE -> screenSize = 2
                Configuration.SCREENLAYOUT_SIZE_NORMAL -> screenSize = 1
                Configuration.SCREENLAYOUT_SIZE_SMALL -> screenSize = 4
                Configuration.SCREENLAYOUT_SIZE_XLARGE -> screenSize = 3
            }
            return screenSize
        }
    }
}
