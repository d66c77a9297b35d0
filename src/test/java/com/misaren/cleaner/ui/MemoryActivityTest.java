package com.misaren.cleaner.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.misaren.cleank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MemoryActivityTest {
    @Test
    public void deviceFactsAndStorageInGiBAreShown() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setModel("Pixel T");
        ShadowBuild.setManufacturer("Maker");
        // The IMEI is only readable with phone-state permission, granted so the value set below is
        // shown.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei("356938035643809");
        // 4096-byte blocks: 1 Mi blocks = 4 GiB in all, 256 Ki free = 1 GiB
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024 * 1024, 256 * 1024, 256 * 1024);

        MemoryActivity activity = Robolectric.setupActivity(MemoryActivity.class);
        assertEquals("Pixel T", text(activity, R.id.detial_model));
        assertEquals("Maker", text(activity, R.id.detial_factory));
        assertEquals("356938035643809", text(activity, R.id.detial_imei));
        // The emulated device is expected to report that it is not rooted.
        assertEquals("您的设备未Root", text(activity, R.id.detial_root));
        assertEquals(Build.VERSION.RELEASE, text(activity, R.id.detial_version));
        // 1048576 blocks × 4096 bytes = 4294967296 bytes, shown as 4.00 (two decimals, no unit).
        assertEquals("4.00", text(activity, R.id.detial_total));
        // 262144 available blocks × 4096 bytes = 1073741824 bytes, shown as 1.00.
        assertEquals("1.00", text(activity, R.id.detial_free));
    }

    private static String text(MemoryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
