// Stand-in for play-services-auth-base's GoogleAuthUtil, Google's token service (can't be had here):
// the OAuth token of an account is a local one that names the account; the Drive replacement
// (DriveServer) keeps each account's files apart by it.
package com.google.android.gms.auth;

import android.content.Context;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        if (accountName == null)
            throw new GoogleAuthException("no account selected");
        return "local." + accountName;
    }

    /** Local tokens don't expire, so there is nothing to forget. */
    public static void clearToken(Context context, String token) {
    }
}
