/*
 * Robolectric tests of what a page can ask of the device through its app bridge: location from a
 * bound LocService or BDLocService, the current Wi-Fi, broadcasts between pages, dialing, SMS, map
 * apps, settings and opening activities. Pages are started with PageHarness. js() calls only
 * methods marked @JavascriptInterface and then runs the main thread's queue. arg() unwraps what
 * the page was told from the last javascript: script its WebView received. Before each test the
 * static activity stack and the WifiHelper and LocalBroadcastManager singletons are reset, so
 * nothing from an earlier test's application leaks in.
 */
package io.onemore.h5.activity;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.helper.PreferenceUtils;
import app.helper.WifiHelper;
import app.jsbridge.JavaScriptAppFunction;
import c.a.a.activity.ActivityStack;
import c.a.a.broadcast.BroadcastConstants;
import io.onemore.h5.PageHarness;
import io.onemore.h5.R;
import io.onemore.location.BDLocService;
import io.onemore.location.LocService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    /**
     * The running test's application; shadows on it set up services, permissions, packages and
     * connectivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearAppSingletons() throws Exception {
        // The stack is static and outlives a test, so pages from earlier tests are dropped here.
        ActivityStack.getActivities().clear();
        // WifiHelper's static instance is nulled the same way as the broadcast manager below.
        setStatic(WifiHelper.class, "instance");
        // With mInstance null, the next LocalBroadcastManager.getInstance builds a manager on this
        // test's application.
        setStatic(LocalBroadcastManager.class, "mInstance");
    }

    /**
     * Nulls a private static field by reflection; a renamed field fails setup with
     * NoSuchFieldException.
     */
    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Calls a bridge method as the page's script does: only methods the WebView exposes. */
    private static Object js(MainActivity activity, String name, Object... args) throws Exception {
        // Matches on name and argument count only. If two overloads have the same count, whichever
        // getMethods lists first is used, and that order is not fixed.
        for (Method method : JavaScriptAppFunction.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                // A match without @JavascriptInterface fails the test, because the WebView would
                // not expose it to the page.
                assertTrue(name + " is not exposed to the page", method.isAnnotationPresent(JavascriptInterface.class));
                Object result = method.invoke(PageHarness.app(activity), args);
                // Running the queued main-thread work lets replies posted by the bridge reach the
                // WebView before the caller asserts.
                PageHarness.idle();
                return result;
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** The argument of the last `fn(...)` script the page was given. */
    private static String arg(MainActivity activity, String fn) {
        String script = PageHarness.lastScript(activity);
        // Replies come as javascript:try{fn(args);}catch(e){}; for example,
        // javascript:try{setLocation({...});}catch(e){} yields {...}.
        String head = "javascript:try{" + fn + "(";
        // When the last script went to another function, the failure message shows that script.
        assertTrue(script, script.startsWith(head) && script.endsWith(");}catch(e){}"));
        return script.substring(head.length(), script.length() - ");}catch(e){}".length());
    }

    /** Installs an app as the package manager lists it. */
    private void install(String pkg) {
        // A PackageInfo with its ApplicationInfo is enough for the package manager to list the app
        // by package name.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Starts a page without the location permission, past its permission request. */
    private static MainActivity open(String url) {
        MainActivity activity = PageHarness.start(url);
        // A fresh page without the permission asks for fine location first; the assert checks that
        // request before the test goes on.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Pops the activity the start may have launched, so later getNextStartedActivity calls see
        // only what the test triggers.
        shadowOf(activity).getNextStartedActivity();
        return activity;
    }

    private MainActivity startLocating(Class<? extends LocService> type) {
        // A real service instance; the mapping below makes the activity's bindService for this
        // class connect to its binder.
        LocService service = Robolectric.buildService(type).create().get();
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
        // Granting before start lets the page bind the service at once instead of asking for the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = PageHarness.start("http://localhost/loc.html");
        // Runs the queued bind callbacks so the activity holds the service before getLocation is
        // called.
        PageHarness.idle();
        return activity;
    }

    private JSONObject locate(MainActivity activity, double lat, double lon) throws Exception {
        js(activity, "getLocation");
        // A GPS fix, so the shadow LocationManager delivers it to listeners registered for the GPS
        // provider.
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        // 1700000000000 ms exceeds int range, so the page must receive time as a long.
        fix.setTime(1700000000000L);
        // simulateLocation reaches only listeners already registered, so getLocation must run
        // first to make its single-update request.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        PageHarness.idle();
        return JSON.parseObject(arg(activity, "setLocation"));
    }

    @Test
    public void getLocationSendsPlatformFixToPageEachTime() throws Exception {
        MainActivity activity = startLocating(LocService.class);
        JSONObject location = locate(activity, 30.5, 114.3);
        assertEquals(30.5, location.getDoubleValue("latitude"), 0);
        assertEquals(114.3, location.getDoubleValue("longitude"), 0);
        assertEquals(1700000000000L, location.getLongValue("time"));
        // A second request gets the new fix, 31.0 and not the kept 30.5, so each call asks the
        // platform again.
        assertEquals(31.0, locate(activity, 31.0, 115.0).getDoubleValue("latitude"), 0);
    }

    @Test
    public void baiduEnabledLocatesThroughBDLocService() throws Exception {
        // With this preference set to 1 the page binds BDLocService, whose binder startLocating
        // registers.
        PreferenceUtils.putPreference(app, "BAIDU_ENABLE", "1");
        JSONObject location = locate(startLocating(BDLocService.class), 22.5, 113.9);
        assertEquals(22.5, location.getDoubleValue("latitude"), 0);
    }

    @Test
    public void refusedPermissionShowsMessageAndBindsNothingUntilGranted() throws Exception {
        MainActivity activity = open("http://localhost/loc.html");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // On a denied result a custom toast explains that permissions are needed, and no location
        // service is bound.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.showedCustomToast("程序运行需要使用系统相关权限以保证功能正常使用，请在设置中开启权限。", R.id.toast_content));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        // With no service bound, getLocation sends no setLocation, so the last script stays
        // onAppear().
        js(activity, "getLocation");
        assertEquals("javascript:try{onAppear();}catch(e){}", PageHarness.lastScript(activity));

        // A later grant on the same request code binds the service, giving exactly one connection.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    private void setNetwork(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the network type differs between calls; the Wi-Fi connection info below is set
        // every time.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Office");
        // The shadow stores the SSID in quotes, as the platform reports it, while the page is
        // expected to get Office without them.
        assertEquals("\"Office\"", info.getSSID());
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(info);
        // Scan results are set to an empty list, leaving only the connection info to describe the
        // network.
        shadowOf(wifiManager).setScanResults(new ArrayList<ScanResult>());
    }

    @Test
    public void getCurrentWifiGivesConnectedNetworkOrEmpty() throws Exception {
        MainActivity activity = open("http://localhost/wifi.html");
        setNetwork(activity, ConnectivityManager.TYPE_MOBILE);
        // On mobile data the answer is {}, even though Wi-Fi connection info is present.
        assertEquals("{}", js(activity, "getCurrentWifi"));
        setNetwork(activity, ConnectivityManager.TYPE_WIFI);
        JSONObject wifi = JSON.parseObject((String) js(activity, "getCurrentWifi"));
        assertEquals("Office", wifi.getString("name"));
        assertEquals("02:00:00:00:00:01", wifi.getString("macAddress"));
    }

    @Test
    public void connectivityBroadcastOnWifiTellsPage() {
        MainActivity activity = open("http://localhost/wifi.html");
        setNetwork(activity, ConnectivityManager.TYPE_MOBILE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        PageHarness.idle();
        // A connectivity change on mobile data tells the page nothing, so its last script stays
        // onAppear().
        assertEquals("javascript:try{onAppear();}catch(e){}", PageHarness.lastScript(activity));
        setNetwork(activity, ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        PageHarness.idle();
        // The same broadcast on Wi-Fi hands the page the JSON string Broadcast_Wifi_Connected.
        assertEquals("\"Broadcast_Wifi_Connected\"", arg(activity, "onReceiveBroadcast"));
    }

    @Test
    public void sendBroadcastReachesEveryPageAndLogoutFinishesAll() throws Exception {
        MainActivity first = open("http://localhost/a.html");
        MainActivity second = open("http://localhost/b.html");
        // A broadcast from one page reaches every open page, the sender included.
        js(second, "sendBroadcast", "refresh");
        assertEquals("\"refresh\"", arg(first, "onReceiveBroadcast"));
        assertEquals("\"refresh\"", arg(second, "onReceiveBroadcast"));
        js(first, "sendBroadcast", "logout");
        // logout finishes every open page, not only the one that sent it.
        assertTrue(first.isFinishing() && second.isFinishing());
    }

    @Test
    public void broadcastsReachEachPageOnceAndPassTheImageBrowser() throws Exception {
        MainActivity first = open("http://localhost/a.html");
        MainActivity second = open("http://localhost/b.html");
        // Clearing the log makes the count below see only scripts from this one broadcast.
        ShadowLog.clear();
        js(second, "sendBroadcast", "refresh");
        int scripts = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WebViewFragment")) {
            scripts += item.msg.contains("onReceiveBroadcast(\"refresh\")") ? 1 : 0;
        }
        // Two open pages must give exactly two scripts; a receiver registered twice would give
        // more.
        assertEquals(2, scripts);

        ActivityController<ImageBrowserActivity> browser = Robolectric.buildActivity(ImageBrowserActivity.class).setup();
        // A broadcast sent from a page still reaches the other page while the image browser is up.
        js(second, "sendBroadcast", "news");
        assertEquals("\"news\"", arg(first, "onReceiveBroadcast"));
        // A location broadcast while the browser is up must not give the second page a new script.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(BroadcastConstants.ACTION)
                .putExtra(BroadcastConstants.EXTRA_ACTION_TYPE, BroadcastConstants.ACTION_NEW_LOCATION));
        setNetwork(second, ConnectivityManager.TYPE_WIFI);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        PageHarness.idle();
        // Neither the location nor the Wi-Fi broadcast reached the page while the browser was up,
        // so its last script is still news.
        assertEquals("\"news\"", arg(second, "onReceiveBroadcast"));
        browser.pause().stop().destroy();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        PageHarness.idle();
        // Once the browser is destroyed, the connectivity broadcast reaches the page again.
        assertEquals("\"Broadcast_Wifi_Connected\"", arg(second, "onReceiveBroadcast"));
    }

    @Test
    public void appActionsFromOutsideTheAppAreNotReceived() {
        MainActivity activity = open("http://localhost/a.html");
        // The app's action sent as an ordinary broadcast with a logout type is ignored, and the
        // page stays open.
        app.sendBroadcast(new Intent(BroadcastConstants.ACTION).putExtra(BroadcastConstants.EXTRA_ACTION_TYPE, "logout"));
        PageHarness.idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void dialStartsDialerWhenOneIsThere() throws Exception {
        MainActivity activity = open("http://localhost/tel.html");
        js(activity, "dial", "10086");
        // With nothing to handle the dial intent, dial starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.dialer", "Dialer"));
        // Registers a handler for exactly the intent dial builds, so the second call finds one.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10086")), dialer);
        js(activity, "dial", "10086");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:10086", intent.getDataString());
    }

    @Test
    public void sendSmsStartsSendto() throws Exception {
        MainActivity activity = open("http://localhost/tel.html");
        // No handler is registered here, yet the SENDTO intent is still started.
        js(activity, "sendSMS", "10086");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto:10086", intent.getDataString());
    }

    @Test
    public void openBaiduMapNamesRouteWhenInstalled() throws Exception {
        MainActivity activity = open("http://localhost/map.html");
        // Origin and destination, each as latitude, longitude and name.
        Object[] route = {30.1, 114.2, "A", 30.3, 114.4, "B"};
        // While the map app's package is absent the call returns false and starts nothing.
        assertEquals(false, js(activity, "openBaiduMap", route));
        assertNull(shadowOf(activity).getNextStartedActivity());
        install("com.baidu.BaiduMap");
        assertEquals(true, js(activity, "openBaiduMap", route));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", intent.getPackage());
        // The coordinates pass into the URI unchanged, as latlng:latitude,longitude with a name,
        // in driving mode.
        assertEquals("bdapp://map/direction?origin=latlng:30.1,114.2|name:A&destination=latlng:30.3,114.4|name:B&mode=driving|GasStation",
                intent.getDataString());
    }

    @Test
    public void openGaoDeMapShowsPointConvertedToGcj02() throws Exception {
        MainActivity activity = open("http://localhost/map.html");
        // Latitude comes before longitude; false while the map app is not installed.
        assertEquals(false, js(activity, "openGaoDeMap", 39.915, 116.404, "Tiananmen"));
        install("com.autonavi.minimap");
        assertEquals(true, js(activity, "openGaoDeMap", 39.915, 116.404, "Tiananmen"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Uri uri = intent.getData();
        assertEquals("com.autonavi.minimap", intent.getPackage());
        assertEquals("androidamap://viewMap", uri.getScheme() + "://" + uri.getHost());
        assertEquals("Tiananmen", uri.getQueryParameter("poiname"));
        // The point comes back converted: 39.915 becomes about 39.908657 and 116.404 about
        // 116.397627, both checked to 1e-9.
        assertEquals(39.90865673957631, Double.parseDouble(uri.getQueryParameter("lat")), 1e-9);
        assertEquals(116.39762729119315, Double.parseDouble(uri.getQueryParameter("lon")), 1e-9);
    }

    @Test
    public void openWifiSettingOpensSettings() throws Exception {
        MainActivity activity = open("http://localhost/wifi.html");
        js(activity, "openWifiSetting");
        // The general settings screen is opened, not a Wi-Fi screen.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void openActivityStartsForResultWithParamsAndRefusesEmptyArguments() throws Exception {
        String QR = QRImageActivity.class.getName();
        MainActivity activity = open("http://localhost/a.html");
        // An empty class name and empty params give false and start nothing.
        assertEquals(false, js(activity, "openActivity", "", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(true, js(activity, "openActivity", QR, "{\"k\":1}"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Started for a result with request code 1000; the class name comes from the first
        // argument, and the params text is passed unchanged as jsonParams.
        assertEquals(1000, started.requestCode);
        assertEquals(QR, started.intent.getComponent().getClassName());
        assertEquals("{\"k\":1}", started.intent.getStringExtra("jsonParams"));
    }
}
