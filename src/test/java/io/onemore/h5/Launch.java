/*
 * Builds the launcher activity through create and start, notes the WebView's URL, then resumes it
 * and makes it visible before printing. The output is the activity class, the toolbar title and
 * visibility, the noted URL, the WebView's URL after resume, and which of three bridge names are
 * registered. It asserts nothing, so it passes whenever the activity can be built, and the printed
 * lines are its result.
 */
package io.onemore.h5;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launch example: starts the manifest's launcher activity under Robolectric with the page URL of the
 * system property {@code url} (none: the app's own fallback page) and prints what its screen holds.
 * Run: {@code mvn -B -q test -Dtest=Launch -Durl=https://example.org/}
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Taking the intent from the package manager follows whichever activity the manifest marks
        // as launcher instead of a fixed class.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("io.onemore.h5");
        String url = System.getProperty("url");
        // An empty property counts as unset, so -Durl= on its own still gives the fallback page.
        if (url != null && !url.isEmpty()) {
            intent.putExtra("url", url);
        }
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).create().start();
        Activity activity = controller.get();
        WebView webView = activity.findViewById(R.id.webView);
        // Noted before resume, since resume may send the WebView a script and getUrl would then
        // report that instead.
        String pageUrl = webView.getUrl();
        controller.resume().visible();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("activity:   " + launcher.getName());
        System.out.println("title:      \"" + toolbar.getTitle() + "\" (" + (toolbar.getVisibility() == View.VISIBLE ? "visible" : "hidden") + ")");
        System.out.println("loaded URL: " + pageUrl);
        // The same call after resume shows what was sent last, which differs from the noted URL
        // when resume sent a script.
        System.out.println("last script: " + webView.getUrl());
        // Looks each of the three bridge names up on the WebView's shadow and reports any the
        // activity did not register.
        for (String name : new String[]{"app", "dbHelper", "appPlugin"}) {
            Object bridge = shadowOf(webView).getJavascriptInterface(name);
            System.out.println("bridge " + name + ": " + (bridge == null ? "not registered" : bridge.getClass().getName()));
        }
    }
}
