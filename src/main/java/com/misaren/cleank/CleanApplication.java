/*
 * Sets up process-wide services when the app starts. MultiDex is installed in attachBaseContext
 * before any other app code runs. onCreate then stores the application as the shared context and
 * initializes the ad SDKs. A static initializer, run once when the class loads, lets AsyncTask's
 * core pool threads time out.
 */
package com.misaren.cleank;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.common.AppContext;
import app.ads.AudienceInitListener;

import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.ThreadPoolExecutor;

import androidx.multidex.MultiDex;

import kotlin.jvm.internal.Intrinsics;

public final class CleanApplication extends Application {
    
    
    @Override
    public void attachBaseContext(Context base) {
        if (base == null) {
            Intrinsics.checkNotNullParameter(base, "base");
            throw null;
        }
        super.attachBaseContext(base);
        // Runs right after super.attachBaseContext so classes in secondary dex files can be loaded
        // before onCreate.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.holder.setContext(this);
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AudienceInitListener.companion.initialize(this);
    }

    static {
        
        try {
            // Let idle core threads of the AsyncTask pool time out
            ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).allowCoreThreadTimeOut(true);
            Log.i("booster", "Optimize AsyncTask executor success！");
        } catch (Throwable th) {         
            Log.e("booster", "Optimize AsyncTask executor error: allowCoreThreadTimeOut = true", th);
        }
    }
}
