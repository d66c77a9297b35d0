package com.misaren.cleaner.qr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.misaren.cleaner.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The QR scanner reads a code out of the camera's frames and opens its link. */
@RunWith(RobolectricTestRunner.class)
public class QrScanActivityTest {

    @Test
    public void aFrameHoldingAQrCodeOpensItsLinkInTheBrowser() throws Exception {
        QrScanActivity scan = Robolectric.buildActivity(QrScanActivity.class).setup().get();
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // an NV21 frame: brightness per pixel, then the colour half-plane; the code drawn in black on white
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // For a 640x480 preview the frame is 460800 bytes: 307200 of brightness, then 153600 of
        // colour. The value 128 keeps the colour neutral, and the loop below redraws only the
        // brightness part.
        Arrays.fill(frame, (byte) 128);
        // The code is a square that fits the shorter side, and every pixel outside it stays white.
        int side = Math.min(size.width, size.height);
        BitMatrix code = new QRCodeWriter().encode("http://127.0.0.1/page", BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = x < side && y < side && code.get(x, y) ? 0 : (byte) 255;
            }
        }
        // The frame with no code goes first, so the link opens only if an unreadable frame leaves
        // the scanner reading later frames.
        byte[] blank = frame.clone();
        Arrays.fill(blank, 0, size.width * size.height, (byte) 255);
        scan.onPreviewFrame(blank, camera);
        scan.onPreviewFrame(frame, camera);
        Intent web = shadowOf(scan).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", web.getDataString());
    }
}
