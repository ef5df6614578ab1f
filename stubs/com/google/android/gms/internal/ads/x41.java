// Stand-in for an outside validation helper: the sign-in SDK's init guard and request batch check.
package com.google.android.gms.internal.ads;

import app.auth.FacebookSdk;
import app.auth.RequestBatch;

public final class x41 {

    /** Throws SdkNotInitializedException before the SDK is initialized. */
    public static void a0() {
        FacebookSdk.checkInitialized();
    }

    /** Rejects an empty batch or one holding a null request. */
    public static void N(RequestBatch batch) {
        if (batch.requests.isEmpty() || batch.requests.contains(null)) {
            throw new IllegalArgumentException("A batch needs requests, none of them null");
        }
    }
}
