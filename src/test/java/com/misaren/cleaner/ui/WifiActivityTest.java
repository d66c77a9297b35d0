package com.misaren.cleaner.ui;

import static com.misaren.cleaner.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.misaren.cleank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** The WiFi list shows what the WiFi manager scanned and connects to the network picked. */
@RunWith(RobolectricTestRunner.class)
public class WifiActivityTest {
    /**
     * "[ESS]" alone is an open network, while a WPA2-PSK entry needs a password. A level of -50 is
     * a stronger signal than -70.
     */
    private static ScanResult network(String ssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        // The BSSID follows from the SSID's length, so "Cafe" gives "02:00:00:00:00:04".
        result.BSSID = "02:00:00:00:00:0" + ssid.length();
        result.capabilities = capabilities;
        result.level = level;
        return result;
    }

    private WifiManager wifi;

    private View openList() {
        // the header's radar waves start again at each end, and a frame running by itself runs them on without end
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // Permissions, the GPS provider and WiFi are set before the screen is created, since it
        // reads the scan results when it opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(network("Cafe", "[ESS]", -50), network("Home", "[WPA2-PSK-CCMP][ESS]", -70)));

        WifiActivity activity = Robolectric.setupActivity(WifiActivity.class);
        // Runs the posted list update. The choreographer stays paused, so the radar animation does
        // not run on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View list = activity.findViewById(R.id.rv_result);
        // An exact 480 by 800 layout places the rows so that find can reach them by their text.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void listsTheScannedNetworksAndConnectsToThePickedOne() {
        View list = openList();
        assertNotNull(find(list, "Home"));
        View cafe = find(list, "Cafe");
        ((View) cafe.getParent()).performClick();

        // The row was clicked, not its label. The first field of the last enabled network is its
        // network id, and the SSID is stored in quotes as WifiConfiguration expects.
        int netId = shadowOf(wifi).getLastEnabledNetwork().first;
        assertEquals("\"Cafe\"", shadowOf(wifi).getWifiConfiguration(netId).SSID);
    }

    @Test
    public void aSecuredNetworkIsAddedOnlyWithItsPassword() {
        ((View) find(openList(), "Home").getParent()).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btn_conn).performClick();
        // Connect with an empty password must enable no network.
        assertNull(shadowOf(wifi).getLastEnabledNetwork());
        ((EditText) popup.findViewById(R.id.et_pass)).setText("secret");
        // The same dialog is used again, now with the password typed in.
        popup.findViewById(R.id.btn_conn).performClick();
        WifiConfiguration home = shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first);
        assertEquals("\"Home\"", home.SSID);
        // The key is stored in quotes, as WifiConfiguration expects for a passphrase.
        assertEquals("\"secret\"", home.preSharedKey);
    }
}
