package com.misaren.cleaner.ui;

import static com.misaren.cleaner.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.misaren.cleank.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The browser: links load as they are, other words are searched with the config's search page. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @ClassRule
    public static final StandInServer server = new StandInServer();

    private WebView open(String uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).setData(Uri.parse(uri));
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get().findViewById(R.id.wv_main);
    }

    @Test
    public void aLinkLoadsAsItIs() throws Exception {
        WebView web = open("http://127.0.0.1:1/page");
        // The address is loaded unchanged. The test checks only the last loaded URL.
        waitFor(() -> "http://127.0.0.1:1/page".equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void wordsAreSearchedAndAnAddressWithoutSchemeGetsOne() throws Exception {
        WebView words = open("cleank://action/search?key_url=weather");
        // searchpl of the served config
        waitFor(() -> "http://127.0.0.1:8300/jni/7/weather".equals(shadowOf(words).getLastLoadedUrl()));
        WebView address = open("cleank://action/search?key_url=www.example.com");
        waitFor(() -> "http://www.example.com".equals(shadowOf(address).getLastLoadedUrl()));
    }
}
