package io.onemore.h5;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import app.jsbridge.JavaScriptAppFunction;
import app.jsbridge.JavascriptDbHelper;
import io.onemore.h5.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the page's part: starts MainActivity as the app does and calls its bridges as the page's script would.
 */
public final class PageHarness {

    private PageHarness() {
    }

    public static Intent page(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("url", url);
    }

    public static MainActivity start(String url) {
        return start(page(url));
    }

    public static MainActivity start(Intent intent) {
        // FileProvider keeps the first test's data-dir roots in a static cache; each test has its own data dir.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    public static WebView webView(MainActivity activity) {
        return activity.findViewById(R.id.webView);
    }

    /** The `app` bridge the page calls. */
    public static JavaScriptAppFunction app(MainActivity activity) {
        return (JavaScriptAppFunction) shadowOf(webView(activity)).getJavascriptInterface("app");
    }

    /** The `dbHelper` bridge the page calls. */
    public static JavascriptDbHelper db(MainActivity activity) {
        return (JavascriptDbHelper) shadowOf(webView(activity)).getJavascriptInterface("dbHelper");
    }

    /** The last URL or script the WebView was given. */
    public static String lastScript(MainActivity activity) {
        return webView(activity).getUrl();
    }

    /** Runs what the main thread has queued. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
