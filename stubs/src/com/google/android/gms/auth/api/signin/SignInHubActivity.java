// Stand-in for Google's sign-in screen (Google sign-in can't be had here): it signs in the one local
// account at once, stores it as the last signed-in account and answers with it.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    public static final String LOCAL_ACCOUNT = "user@localhost";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignIn.storage(this).edit().putString(GoogleSignIn.EXTRA_EMAIL, LOCAL_ACCOUNT).apply();
        setResult(RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, LOCAL_ACCOUNT));
        finish();
    }
}
