/*
 * Robolectric tests that drive MainActivity through the JavaScript bridge object that
 * PageHarness.app returns, then check the toolbar, menu, tab host, refresh layout, dialogs,
 * toasts, started intents, preferences and the scripts the WebView received, read back through
 * lastScript. Each test starts its own activity with PageHarness.start or an ActivityController.
 * Most steps then call idle or wait so that work posted to the main looper runs before the
 * assertions. Toasts and dialogs are read from the latest-shown shadows, so each check must follow
 * the call that produced it. One test also clears MainActivity's static globalVariables map, which
 * activities share.
 */
package io.onemore.h5.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

import app.helper.DesCipher;
import app.jsbridge.JavaScriptAppFunction;
import io.onemore.h5.PageHarness;
import io.onemore.h5.R;
import io.onemore.h5.widget.DateTimePickerDialog;

import static io.onemore.h5.PageHarness.app;
import static io.onemore.h5.PageHarness.idle;
import static io.onemore.h5.PageHarness.lastScript;
import static io.onemore.h5.PageHarness.start;
import static io.onemore.h5.PageHarness.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Both shadows below are registered so that tab setup runs the platform's own TabHost and TabSpec
 * code, which lets getTabCount and getChildTabViewAt see the tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PageJobsTest.RealTabHost.class, PageJobsTest.RealTabSpec.class})
public class PageJobsTest {

    /** Lets the platform's own TabHost run in place of Robolectric's stand-in, which keeps tabs out of the TabWidget. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // Pairs with RealTabHost for TabHost.TabSpec and declares no methods, so spec indicators and
    // contents are built by the platform's own code.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    // PAGE and PAGE_B let assertions tell apart which page was loaded or opened.
    private static final String PAGE = "http://localhost/a.html";
    private static final String PAGE_B = "http://localhost/b.html";
    // The tab order matters: index 0 is "A" with PAGE, and index 1 is "B" with PAGE_B, the one
    // that later tests click and badge.
    private static final String TABS = "[{\"name\":\"A\",\"url\":\"" + PAGE + "\"},{\"name\":\"B\",\"url\":\"" + PAGE_B + "\"}]";

    // The app's toasts carry a custom view, so the text is read from its toast_content TextView;
    // this throws NullPointerException if no toast has been shown yet.
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString();
    }

    private static Toolbar toolbar(Activity activity) {
        return activity.findViewById(R.id.toolbar);
    }

    // Reads a private field declared directly on type, not on a superclass; pass null as owner for
    // a static field, as the preferences test does for globalVariables.
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    // Advances the main looper's clock by millis and runs every task that falls due, so delayed
    // timeouts fire without real sleeping.
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // idle runs whatever the click handler posted, such as opening a picker or running a callback,
    // before the caller asserts.
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Taps "设置" on the date picker the last tap opened, at the given date. */
    private static void pickDate(int year, int month, int day) {
        // The latest alert dialog must be the picker opened by the preceding click; month is
        // zero-based as in DatePicker, so 0 is January.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(year, month, day);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    // The second call shows that an empty title hides the whole toolbar even when a subtitle is
    // given.
    @Test
    public void setTitleShowsTitleAndEmptyTitleHidesToolbar() {
        MainActivity activity = start(PAGE);
        app(activity).setTitle("Orders");
        assertEquals("Orders", toolbar(activity).getTitle().toString());
        assertEquals(View.VISIBLE, toolbar(activity).getVisibility());
        app(activity).setTitle("", "sub");
        assertEquals(View.GONE, toolbar(activity).getVisibility());
    }

    // The first call passes a single object and the second passes an array. The size of 2 shows
    // the array replaces the earlier item rather than adding to it.
    @Test
    public void setTopMenuAddsItemsWhoseClickRunsCallback() {
        MainActivity activity = start(PAGE);
        app(activity).setTopMenu("{\"name\":\"Add\",\"callback\":\"add()\"}");
        Menu menu = ((ActionMenuView) toolbar(activity).getChildAt(0)).getMenu();
        assertEquals("Add", menu.getItem(0).getTitle().toString());
        app(activity).setTopMenu("[{\"name\":\"Save\",\"callback\":\"save()\"},{\"name\":\"Del\",\"callback\":\"del()\"}]");
        assertEquals(2, menu.size());
        ((MenuBuilder) menu).performItemAction(menu.getItem(1), 0);
        assertEquals("javascript:del()", lastScript(activity));
    }

    // Tab 0 starts selected, so only its title uses the active colour until tab B is clicked.
    // Clicking B records PAGE_B itself as the last script, which means the tab loads its URL
    // directly.
    @Test
    public void setTabbarShowsItemsTabClickLoadsItsUrlAndBadgeShowsAndHides() {
        MainActivity activity = start(PAGE);
        app(activity).setTabbar(TABS);
        FragmentTabHost host = activity.findViewById(R.id.tab_host);
        TabWidget tabs = host.getTabWidget();
        int active = ContextCompat.getColor(activity, R.color.tab_text_active);
        assertEquals(View.VISIBLE, host.getVisibility());
        assertEquals(2, tabs.getTabCount());
        TextView a = tabs.getChildTabViewAt(0).findViewById(R.id.title);
        TextView b = tabs.getChildTabViewAt(1).findViewById(R.id.title);
        assertEquals("B", b.getText().toString());
        assertEquals(active, a.getCurrentTextColor());
        assertNotEquals(active, b.getCurrentTextColor());

        tabs.getChildTabViewAt(1).performClick();
        idle();
        assertEquals(PAGE_B, lastScript(activity));
        assertEquals(PAGE_B, app(activity).getUrl());
        assertEquals(active, b.getCurrentTextColor());

        TextView badge = tabs.getChildTabViewAt(1).findViewById(R.id.badge);
        app(activity).setTabbarBadge(1, "5");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());
        // An empty badge text leaves the badge INVISIBLE, keeping its space, rather than GONE.
        app(activity).setTabbarBadge(1, "");
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    // After tab B is chosen, setting the same bar again keeps tab 1 selected and does not reload
    // PAGE. Tab 0 still loads when clicked, so rebuilding the bar leaves the tab listeners
    // working.
    @Test
    public void tabPageSettingTheBarAgainSelectsItsTabAndOtherTabsStillLoad() {
        MainActivity activity = start(PAGE);
        app(activity).setTabbar(TABS);
        FragmentTabHost host = activity.findViewById(R.id.tab_host);
        host.getTabWidget().getChildTabViewAt(1).performClick();
        app(activity).setTabbar(TABS);
        assertEquals(1, host.getCurrentTab());
        assertEquals(PAGE_B, lastScript(activity));
        host.getTabWidget().getChildTabViewAt(0).performClick();
        assertEquals(PAGE, lastScript(activity));
    }

    @Test
    public void dragRefreshTurnsPullOnAndOffAndRefreshReloadsCurrentUrl() throws Exception {
        MainActivity activity = start(PAGE);
        SwipeRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        app(activity).dragRefresh(true);
        assertTrue(layout.isEnabled());
        // Pushing PAGE_B into the WebView's history makes it the current URL, so the refresh is
        // shown to reload the current page rather than the start URL.
        shadowOf(webView(activity)).pushEntryToHistory(PAGE_B);
        ((SwipeRefreshLayout.OnRefreshListener) field(layout, SwipeRefreshLayout.class, "mListener")).onRefresh();
        assertEquals(PAGE_B, shadowOf(webView(activity)).getLastLoadedUrl());
        app(activity).dragRefresh(false);
        assertFalse(layout.isEnabled());
    }

    // openNew takes the URL as a JSON-quoted string and the extra parameters as raw JSON text. The
    // child is started for result with request code 1000, the parent's page id as parentId, and
    // the parent's token copied across.
    @Test
    public void openNewStartsChildWhoseCloseForResultRunsCallbackInParent() {
        Intent start = PageHarness.page(PAGE).putExtra("token", "tk");
        MainActivity parent = start(start);
        app(parent).openNew("\"" + PAGE_B + "\"", "{\"k\":1}");
        ShadowActivity.IntentForResult opened = shadowOf(parent).getNextStartedActivityForResult();
        assertEquals(1000, opened.requestCode);
        assertEquals(PAGE_B, opened.intent.getStringExtra("url"));
        assertEquals(parent.getPageId(), opened.intent.getStringExtra("parentId"));
        assertEquals("tk", opened.intent.getStringExtra("token"));

        MainActivity child = start(opened.intent);
        // The child hands back the extra parameters exactly as openNew received them.
        assertEquals("{\"k\":1}", app(child).getExtraParams());
        // params is itself a JSON string here, and it reaches the parent's callback parsed as an
        // object literal.
        app(child).closeForResult("{\"callback\":\"done\",\"params\":\"{\\\"a\\\":1}\"}");
        assertTrue(child.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
        // The child's result is delivered to the parent by hand, since the two test activities are
        // not linked.
        shadowOf(parent).receiveResult(opened.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        assertEquals("javascript:try{done({\"a\":1});}catch(e){}", lastScript(parent));
    }

    @Test
    public void closeCloseParentTopWindowAndGetUrl() {
        MainActivity parent = start(PAGE);
        // The child finds its parent through the parentId extra holding the parent's page id.
        MainActivity child = start(PageHarness.page(PAGE_B).putExtra("parentId", parent.getPageId()));
        assertEquals(PAGE_B, app(child).getUrl());
        // topWindow is called on the parent, yet the script lands in the child, which is the page
        // on top.
        app(parent).topWindow("{\"callback\":\"refresh\",\"params\":\"[1]\"}");
        assertEquals("javascript:try{refresh([1]);}catch(e){}", lastScript(child));
        // closeParent finishes only the parent; the child stays open until its own close.
        app(child).closeParent();
        assertTrue(parent.isFinishing());
        assertFalse(child.isFinishing());
        app(child).close();
        assertTrue(child.isFinishing());
    }

    @Test
    public void backUrlOpensOnBackAndOnToolbarArrow() {
        MainActivity plain = start(PAGE);
        // Drains any intent started during startup so that the null check below only sees what
        // back does.
        shadowOf(plain).getNextStartedActivity();
        plain.onBackPressed();
        assertNull(shadowOf(plain).getNextStartedActivity());

        // With a backUrl extra, back starts a new page at that URL, carries the token along, and
        // finishes the current page.
        Intent intent = PageHarness.page(PAGE).putExtra("backUrl", PAGE_B).putExtra("token", "tk");
        MainActivity activity = start(intent);
        activity.onBackPressed();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PAGE_B, next.getStringExtra("url"));
        assertEquals("tk", next.getStringExtra("token"));
        assertTrue(activity.isFinishing());

        MainActivity other = start(intent);
        Toolbar toolbar = toolbar(other);
        // The toolbar's navigation arrow is an ImageButton child with no id used here, so every
        // ImageButton is clicked to reach it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(PAGE_B, shadowOf(other).getNextStartedActivity().getStringExtra("url"));
        assertTrue(other.isFinishing());
    }

    @Test
    public void popupPageIsSeventyPercentOfScreenHighAndRefusesInsecureScripts() {
        // A height extra of 0 makes a popup page whose content is 70% of the screen height,
        // truncated by the int cast; for example, a 1000 px screen gives 700.
        MainActivity activity = start(PageHarness.page(PAGE).putExtra("height", 0));
        int screen = activity.getWindowManager().getDefaultDisplay().getHeight();
        assertEquals((int) (screen * 0.7), activity.findViewById(R.id.refreshLayout).getLayoutParams().height);
        assertEquals(View.GONE, toolbar(activity).getVisibility());
        // The mixed content mode is COMPATIBILITY_MODE here rather than always-allow.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView(activity).getSettings().getMixedContentMode());
    }

    @Test
    public void putGetRemoveKeepValuesEncryptedInPreferencesAcrossActivities() throws Exception {
        app(start(PAGE)).put("user", "张三");
        // The preference holds a value that differs from the plain text and decrypts back to it
        // with DesCipher.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", 0).getString("user", null);
        assertNotEquals("张三", stored);
        assertEquals("张三", DesCipher.decrypt(stored));
        ((java.util.Map<?, ?>) field(null, MainActivity.class, "globalVariables")).clear();
        JavaScriptAppFunction next = app(start(PAGE_B));
        assertEquals("张三", next.get("user"));
        next.remove("user");
        // After remove, get returns an empty string rather than null.
        assertEquals("", app(start(PAGE)).get("user"));
        // A value written without encryption is still returned unchanged by get.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_preferences", 0).edit().putString("old", "plain").commit();
        assertEquals("plain", next.get("old"));
    }

    @Test
    public void alertConfirmAndPrompt() {
        MainActivity activity = start(PAGE);
        app(activity).alert("hello");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("hello", ((TextView) alert.findViewById(R.id.dialogMessage)).getText().toString());
        // A plain alert hides the cancel button and shows only confirm.
        assertEquals(View.GONE, alert.findViewById(R.id.dialogCancel).getVisibility());

        // params is a JSON object here, and it is passed to the callback as an object literal.
        String confirm = "{\"message\":\"sure?\",\"callback\":\"ok\",\"params\":{\"id\":7}}";
        app(activity).confirm(confirm);
        click(ShadowDialog.getLatestDialog(), R.id.dialogConfirm);
        assertEquals("javascript:try{ok({\"id\":7});}catch(e){}", lastScript(activity));
        // The second confirm uses callback "again" and is cancelled. The dialog closes and the
        // last script is still the earlier ok call, so cancel runs no callback.
        app(activity).confirm(confirm.replace("ok", "again"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("sure?", ((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString());
        click(dialog, R.id.dialogCancel);
        assertFalse(dialog.isShowing());
        assertEquals("javascript:try{ok({\"id\":7});}catch(e){}", lastScript(activity));

        app(activity).prompt("saved");
        assertEquals("saved", toastText());
    }

    // A timeout of "500" ms fires after 600 ms of looper time. It closes the dialog, runs the
    // callback, and shows the timeout toast.
    @Test
    public void showLoadingTimeoutRunsCallbackAndUnparsableTimeoutWaitsFifteenSeconds() {
        MainActivity activity = start(PAGE);
        app(activity).showLoading("500", "late");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        wait(600);
        assertFalse(loading.isShowing());
        assertEquals("javascript:try{late();}catch(e){}", lastScript(activity));
        assertEquals("操作超时", toastText());

        // "soon" cannot be parsed, so the timeout falls back to 15000 ms. At 14700 ms the dialog
        // still shows, and by 15100 ms the callback has run.
        app(activity).showLoading("soon", "later");
        wait(14700);
        // The same dialog object is shown again, so the first reference still tracks it.
        assertTrue(loading.isShowing());
        wait(400);
        assertEquals("javascript:try{later();}catch(e){}", lastScript(activity));

        // hideLoading cancels the pending timeout, so after 1000 ms "never" has not run and the
        // last script is unchanged.
        app(activity).showLoading("500", "never");
        app(activity).hideLoading();
        wait(1000);
        assertFalse(loading.isShowing());
        assertEquals("javascript:try{later();}catch(e){}", lastScript(activity));
    }

    @Test
    public void selectDateShowsPickerInParamsFormatAndSetRunsCallbackWithValue() {
        MainActivity activity = start(PAGE);
        // A date-only format in params hides the time picker. The picked date is formatted with
        // it, so month index 0 becomes "01".
        app(activity).selectDate("{\"callback\":\"picked\",\"params\":\"yyyy/MM/dd\"}");
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.timePicker).getVisibility());
        pickDate(2024, 0, 2);
        assertEquals("javascript:try{picked(\"2024/01/02\");}catch(e){}", lastScript(activity));
        // Without params the value includes hour and minute, as in "2024-12-31 09:05", with the
        // time picker shown and month 11 being December.
        app(activity).selectDate("{\"callback\":\"picked\"}");
        TimePicker time = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.timePicker);
        time.setHour(9);
        time.setMinute(5);
        pickDate(2024, 11, 31);
        assertEquals("javascript:try{picked(\"2024-12-31 09:05\");}catch(e){}", lastScript(activity));
    }

    // The same picker instance is shown twice, and each time it opens at the current month, so one
    // showing does not carry into the next.
    @Test
    public void datePickerShownTwiceStartsAtTodaysMonthBothTimes() {
        MainActivity activity = start(PAGE);
        DateTimePickerDialog picker = new DateTimePickerDialog(activity, null, "yyyy-MM-dd");
        for (int i = 0; i < 2; i++) {
            picker.showFor(new TextView(activity));
            DatePicker date = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.datePicker);
            assertEquals(Calendar.getInstance().get(Calendar.MONTH), date.getMonth());
        }
    }

    @Test
    public void selectDateRangeRunsCallbackWithBothDatesAndNothingWithOneMissing() {
        MainActivity activity = start(PAGE);
        // The range dialog opens after posted work runs, hence the idle before the dialog is read.
        app(activity).selectDateRange("{\"callback\":\"range\",\"params\":\"yyyy-MM-dd\"}");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.startDate);
        pickDate(2024, 0, 2);
        click(dialog, R.id.endDate);
        pickDate(2024, 1, 3);
        click(dialog, R.id.confirmButton);
        // The callback receives an array of two field objects, start then end, each formatted with
        // the params pattern.
        assertEquals("javascript:try{range([{\"fieldLabel\":\"开始日期\",\"fieldName\":\"startDate\",\"value\":\"2024-01-02\"},"
                + "{\"fieldLabel\":\"结束日期\",\"fieldName\":\"endDate\",\"value\":\"2024-02-03\"}]);}catch(e){}", lastScript(activity));

        // With only the start date picked, confirm still closes the dialog, but "none" is never
        // called; the last script stays the earlier range call.
        app(activity).selectDateRange("{\"callback\":\"none\",\"params\":\"yyyy-MM-dd\"}");
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        click(again, R.id.startDate);
        pickDate(2024, 0, 2);
        click(again, R.id.confirmButton);
        assertFalse(again.isShowing());
        assertTrue(lastScript(activity).contains("range("));
    }

    @Test
    public void allowPauseFalseWarnsOnLeavingAndTrueDoesNot() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, PageHarness.page(PAGE)).setup();
        // With pausing disallowed, pause shows the leaving warning toast. A pause caused by
        // openNew adds no toast, and neither does a pause after allowPause(true), so the count
        // stays the same.
        app(controller.get()).allowPause(false);
        controller.pause();
        assertEquals("您当前已离开本程序，请谨慎操作，勿在非本程序客户端界面输入账号、密码等信息。", toastText());
        int shown = ShadowToast.shownToastCount();
        controller.resume();
        // openNew also accepts a plain URL here, not only the JSON-quoted form.
        app(controller.get()).openNew(PAGE_B, null);
        controller.pause();
        controller.resume();
        app(controller.get()).allowPause(true);
        controller.pause();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void callbackArgumentsGoAsJsonOrAsStringAndBadPageResultIsToasted() {
        MainActivity page = start(PAGE);
        // "{bad}" does not parse as JSON, so it is passed as a quoted JavaScript string. Quotes
        // inside a string are escaped in the same way.
        app(page).topWindow("{\"callback\":\"show\",\"params\":\"{bad}\"}");
        assertEquals("javascript:try{show(\"{bad}\");}catch(e){}", lastScript(page));
        app(page).topWindow("{\"callback\":\"show\",\"params\":\"it's \\\"x\\\"\"}");
        assertEquals("javascript:try{show(\"it's \\\"x\\\"\");}catch(e){}", lastScript(page));
        // A callback that already has parentheses is used as it stands, with no extra call added.
        app(page).topWindow("{\"callback\":\"go(2)\"}");
        assertEquals("javascript:try{go(2);}catch(e){}", lastScript(page));

        app(page).openNew(PAGE_B, null);
        Intent request = shadowOf(page).getNextStartedActivityForResult().intent;
        int shown = ShadowToast.shownToastCount();
        // A pageResult that is not JSON runs no script and shows exactly one toast.
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("pageResult", "done"));
        assertEquals("javascript:try{go(2);}catch(e){}", lastScript(page));
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void resumeRunsOnAppearAndVersionAndDeviceModelAreGiven() {
        Application context = RuntimeEnvironment.getApplication();
        // The version name is set on the shadow package info, and the phone state permission is
        // granted before setup so the bridge can read both.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "2.3.1";
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, PageHarness.page(PAGE)).setup();
        controller.pause();
        // The page moves to PAGE_B while paused; on resume, onAppear is run on the current page.
        webView(controller.get()).loadUrl(PAGE_B);
        controller.resume();
        assertEquals("javascript:try{onAppear();}catch(e){}", lastScript(controller.get()));
        JavaScriptAppFunction app = app(controller.get());
        assertEquals("2.3.1", JSON.parseObject(app.getVersion()).getString("version"));
        JSONObject model = JSON.parseObject(app.getDeviceModel());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), model.getString("sdk"));
        assertEquals(Build.MODEL, model.getString("model"));
        assertEquals(Build.VERSION.RELEASE, model.getString("version"));
        // The device id is non-empty and stays the same across calls.
        assertFalse(model.getString("id").isEmpty());
        assertEquals(model.getString("id"), JSON.parseObject(app.getDeviceModel()).getString("id"));
    }

    // With phone state access refused, the id is a generated 36-character string. A second
    // activity reports the same id, so it is kept, not made anew.
    @Test
    public void deviceModelWhenThePhoneIdIsRefusedKeepsAGeneratedId() {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setReadPhoneStatePermission(false);
        String id = JSON.parseObject(app(start(PAGE)).getDeviceModel()).getString("id");
        assertEquals(36, id.length());
        assertEquals(id, JSON.parseObject(app(start(PAGE_B)).getDeviceModel()).getString("id"));
    }

    @Test
    public void recreatedActivityKeepsPageIdUrlTokenAndTabbar() {
        Intent intent = PageHarness.page(PAGE).putExtra("token", "tk");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity first = controller.get();
        app(first).setTabbar(TABS);
        Bundle saved = new Bundle();
        // The saved state is written to a Parcel and read back so it goes through the same
        // marshalling as a real process restart. MainActivity's class loader resolves its classes
        // when the bundle is read back.
        controller.pause().stop().saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(saved);
        parcel.setDataPosition(0);
        saved = parcel.readBundle(MainActivity.class.getClassLoader());
        // The new activity gets the unmarshalled bundle and must restore the page id, token, URL
        // and both tabs from it.
        MainActivity second = Robolectric.buildActivity(MainActivity.class, intent).setup(saved).get();
        assertEquals(first.getPageId(), second.getPageId());
        assertEquals("tk", second.getToken());
        assertEquals(PAGE, app(second).getUrl());
        TabWidget tabs = ((FragmentTabHost) second.findViewById(R.id.tab_host)).getTabWidget();
        assertEquals(2, tabs.getTabCount());
        assertEquals("B", ((TextView) tabs.getChildTabViewAt(1).findViewById(R.id.title)).getText().toString());
    }
}
