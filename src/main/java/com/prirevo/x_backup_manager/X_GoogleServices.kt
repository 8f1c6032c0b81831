/*
 * Starts Google Sign-In with the Drive app-data scope, then turns a signed-in account into a Drive
 * client that the rest of the code reaches through a shared static helper. requestSignIn must run
 * first, because it builds the sign-in client that signOut later uses. The caller handles the
 * sign-in result and passes the account to getCredential, which stores a new X_DriveServiceHelper.
 * Sign-out reports its outcome through GoogleAuthCallbacks, which the caller must assign
 * beforehand.
 */
package com.prirevo.x_backup_manager

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes

class X_GoogleServices(private val context: Context, private val appName: String) {

    companion object {
        /**
         * Shared by all instances and exposed to Java as a static field. It is null until the
         * first getCredential call, and each later call replaces it.
         */
        @JvmField
        var driveServiceHelper: X_DriveServiceHelper? = null
    }

    /**
     * Only requestSignIn assigns this, so calling signOut first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mGoogleSignInClient: GoogleSignInClient

    /**
     * Must be set before a sign-out task completes, because both listeners in signOut read it.
     */
    lateinit var googleAuthCallbacks: GoogleAuthCallbacks

    // Get Credential
    fun getCredential(googleAccount: GoogleSignInAccount): GoogleAccountCredential {
        // The credential asks only for the app-data scope, the same scope requested at sign-in, so
        // it can use the consent already granted.
        val credential = GoogleAccountCredential.usingOAuth2(
            context, setOf(
                DriveScopes.DRIVE_APPDATA
            )
        )

        // Ties the credential to the signed-in account. Without this, Drive calls have no account
        // to authorize.
        credential.selectedAccount = googleAccount.account

        /*
         * Define a Drive constructor used to access Drive services
         */
        driveServiceHelper = X_DriveServiceHelper(
            Drive.Builder(
                AndroidHttp.newCompatibleTransport(),
                GsonFactory(),
                credential
            )
                .setApplicationName(appName)
                .setRootUrl(context.getString(R.string.google_drive_root_url))
                .build()
        )

        // The Drive client is stored in driveServiceHelper as a side effect, so callers can use
        // either the returned credential or the helper.
        return credential
    }

    // Request Sign in
    fun requestSignIn(requestCode: Int) {
        /*
         * Configure Google Sign In
         */
        val signInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope(DriveScopes.DRIVE_APPDATA))
                .build()

        mGoogleSignInClient = GoogleSignIn.getClient(context, signInOptions)
        // Throws ClassCastException when the context is not an Activity. The result comes back
        // through that activity's onActivityResult with the same requestCode.
        val activity = context as Activity
        activity.startActivityForResult(mGoogleSignInClient.signInIntent, requestCode)
    }

    // Request Sign in
    fun requestSignIn(resultLauncher: ActivityResultLauncher<Intent>) {
        /*
         * Configure Google Sign In
         */
        val signInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope(DriveScopes.DRIVE_APPDATA))
                .build()

        mGoogleSignInClient = GoogleSignIn.getClient(context, signInOptions)
        // The sign-in result goes to the launcher's registered callback, so this overload needs no
        // Activity cast.
        resultLauncher.launch(mGoogleSignInClient.signInIntent)
    }

    // Request Sign out
    fun signOut() {
        /**
         * Configure Google Sign Out
         */
        val task = mGoogleSignInClient.signOut()

        // Both listeners fire asynchronously, after signOut has already returned.
        task.addOnSuccessListener {
            googleAuthCallbacks.signOutSuccessfully()
        }.addOnFailureListener {
            googleAuthCallbacks.signOutFailed()
        }
    }

    interface GoogleAuthCallbacks {

        fun signInSuccessfully(googleAccount: GoogleSignInAccount)

        fun signInFailed()

        fun signOutSuccessfully()

        fun signOutFailed()

    }

}
