// Stand-in for an internal logger of Google Mobile Ads (play-services-ads is not served).
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzawo {
    public static void zzc(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
