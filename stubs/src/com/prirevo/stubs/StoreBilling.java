// Stand-in for the in-app billing services of the Bazaar, Myket and CharKhoone stores, which no
// registry here serves and which need the store app on the device: it finds no store, so nothing
// can be bought through it.
package com.prirevo.stubs;

import android.content.Context;

public final class StoreBilling {

    public interface SetupListener {
        void onSetupFinished(boolean connected);
    }

    public static void connect(Context context, String store, String base64EncodedPublicKey, SetupListener listener) {
        listener.onSetupFinished(false);
    }
}
