/*
 * Robolectric tests that build MainActivity from an intent and check what it makes of its extras.
 * The target URL gets the params map appended as a query string, the user agent ends with the
 * token, and the "app" and "dbHelper" JavaScript interfaces are registered. Resuming runs the
 * page's onAppear hook. An activity started with no extras loads the bundled error page and shows
 * no navigation icon.
 */
package io.onemore.h5.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;

import io.onemore.h5.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so callers
     * get a fully resumed activity.
     */
    static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void startLoadsPageWithParamsTokenBridgesAndBackArrow() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("key", "value");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("url", "http://localhost/page.html").putExtra("token", "tk1")
                .putExtra("params", params).putExtra("parentId", "p1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).create().start();
        MainActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        // Each map entry is written as key=value followed by '&', so one entry gives
        // "?key=value&".
        assertEquals("http://localhost/page.html?key=value&", webView.getUrl());
        controller.resume();
        // ShadowWebView reports the last URL loaded, which after resume is the onAppear call
        // wrapped in try/catch.
        assertEquals("javascript:try{onAppear();}catch(e){}", webView.getUrl());
        assertTrue(webView.getSettings().getUserAgentString().endsWith(";token=tk1"));
        assertNotNull(shadow.getJavascriptInterface("app"));
        assertNotNull(shadow.getJavascriptInterface("dbHelper"));
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());

        // With no extras, the page falls back to the asset error.html and the toolbar has no
        // navigation icon.
        MainActivity top = Robolectric.buildActivity(MainActivity.class).create().start().get();
        assertEquals("file:///android_asset/error.html", ((WebView) top.findViewById(R.id.webView)).getUrl());
        assertNull(((Toolbar) top.findViewById(R.id.toolbar)).getNavigationIcon());
    }
}
