/*
 * Hosts one H5 page in a WebViewFragment and relays native results back into it as "javascript:"
 * snippets built by executeCallback. The page URL and identity come from intent extras on a fresh
 * start, or from keys written by onSaveInstanceState after recreation. The static maps callbacks
 * and reloadFlags are keyed by pageId, so other code can queue work that onResume runs and then
 * removes. onCreate resolves the popup height and parent, runs initData, then setupTabListener,
 * then requests location permission, whose grant binds BDLocService or LocService.
 * onActivityResult routes camera, album, crop, video, scan and child-page results to page
 * callbacks.
 */
package io.onemore.h5.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import core.app.base.ResourceColors;
import core.app.base.ResourceIds;
import core.app.base.ResourceLayouts;
import c.a.a.activity.ActivityStack;
import c.a.a.activity.BaseActivity;
import app.helper.BitmapUtils;
import app.helper.CameraUtils;
import app.helper.DesCipher;
import app.helper.FileTarget;
import app.helper.FileUtils;
import app.helper.Logger;
import core.app.base.util.PermissionUtils;
import app.helper.PreferenceUtils;
import app.helper.ResourceUtils;
import app.helper.ToastUtils;
import core.app.base.util.UriUtils;

import com.alibaba.fastjson.JSON;

import io.onemore.h5.bean.FooterItem;
import io.onemore.h5.bean.JSCallBack;
import io.onemore.h5.bean.SelectVideoParams;
import io.onemore.h5.upgrades.VersionManager;
import io.onemore.location.BDLocService;
import io.onemore.location.LocService;
import io.onemore.location.Location;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 应用的主Activity，为应用的主窗口
 *
 */
public class MainActivity extends BaseActivity {
    /**
     * 回调列表集合
     */
    public static HashMap<String, JSCallBack> callbacks = new HashMap<>();
    /**
     * 页面刷新标记
     */
    public static HashMap<String, Boolean> reloadFlags = new HashMap<>();
    /**
     * Static registry that maps a name to an activity class; the static block below registers
     * MainActivity under its simple name.
     */
    public static Map<String, Class> pageClasses = new HashMap<>();

    static {
        pageClasses.put("MainActivity", MainActivity.class);
    }

    /**
     * 全局变量集合
     */
    private static HashMap<String, String> globalVariables = new HashMap<>();
    /***
     * 当前页面标志
     */
    private String pageId;
    /**
     * 父页面标志
     */
    private String parentId;
    /**
     * 访问令牌标志
     */
    private String token;
    /**
     * 数据库地址
     */
    private String databaseUrl;
    /**
     * H5容器组件
     */
    private WebViewFragment webViewFragment;
    /**
     * 底部标签容器
     */
    private FragmentTabHost tabHost;
    /**
     * 页面地址
     */
    private String url;
    /**
     * 协议传参
     */
    private HashMap<String, Object> params;
    /**
     * 后退地址
     */
    private String backUrl;
    /**
     * Service绑定标识
     */
    private boolean bound;
    private Bundle savedInstanceState;
    /**
     * 基础服务对象
     */
    private Service locService;
    /**
     * 基础服务链接
     */
    private ServiceConnection locConnection;
    /**
     * 当前页面可见tab索引
     */
    private int currentPageIndex;
    /**
     * 页面是否已回收标志
     */
    private boolean restored;
    /**
     * Set in onCreate to the ActivityStack top when that top is a MainActivity, read before
     * super.onCreate runs; stays null when the top is absent or of another type.
     */
    private MainActivity parentActivity;
    /**
     * Tabs currently built into the footer. Null means no footer has been built yet, which is what
     * lets setFooterItems(..., false) build one. It is written to saved state as a parcelable
     * list, and reset to null when a build throws so a later call can retry.
     */
    ArrayList<FooterItem> footerItems;
    /**
     * 弹出容器高度标志
     */
    private int height = -1;
    /**
     * 页脚加载标记
     */
    private Boolean footerShown = Boolean.FALSE;
    /**
     * 定位操作标识
     */
    private boolean locating = false;
    /**
     * 退出提示标识
     */
    private boolean exitTipEnabled = true;
    /**
     * 检查退出提示标识
     */
    private boolean finishing = true;
    /**
     * Shared by the request in onCreate and by onRequestPermissionsResult. When permission is
     * granted it hides the system tabs view in popup mode and binds the location service; nothing
     * here runs on denial, so locService stays null and the location methods return early.
     */
    private PermissionUtils.Callback permissionCallback = new PermissionUtils.Callback() {
        @Override
        public void onPermissionsGranted(int requestCode) {
            // A height of 0 or more marks popup mode (see onCreate), where the tab bar is hidden.
            if (height >= 0) {
                View view = findViewById(android.R.id.tabs);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            // The binder cast depends on useBaiduLoc, and so does the service class bound below,
            // so both always agree; a mismatch would throw ClassCastException.
            locConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    if (useBaiduLoc) {
                        BDLocService.MyBinder service = (BDLocService.MyBinder) binder;
                        locService = service.getService();
                    } else {
                        LocService.MyBinder service = (LocService.MyBinder) binder;
                        locService = service.getService();
                    }
                    // bound only records the connection state; requestLocation and sendLocation
                    // test locService instead.
                    bound = true;
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    locService = null;
                    bound = false;

                }
            };
            Intent intent;
            if (useBaiduLoc) {
                intent = new Intent(MainActivity.this, BDLocService.class);
            } else {

                intent = new Intent(MainActivity.this, LocService.class);
            }


            // BIND_AUTO_CREATE starts the service if it is not running. From here on locConnection
            // is non-null, and onDestroy uses that to decide whether to unbind.
            bindService(intent, locConnection, Context.BIND_AUTO_CREATE);
        }
    };
    /**
     * Set in onCreate when the global variable BAIDU_ENABLE equals "1", ignoring case, before
     * permissionCallback is handed to PermissionUtils.
     */
    private boolean useBaiduLoc = false;
    /**
     * Last list passed to setFooterItems that got past its early returns; setBottomBadge indexes
     * it, and onResume uses it to retry the footer while footerShown is still false.
     */
    private List<FooterItem> footerItemList;

    /**
     * 获取H5容器对象
     *
     * @return WebViewFragment
     */
    private WebViewFragment getWebViewFragment() {
        return webViewFragment;
    }

    /**
     * 初始化参数信息
     *
     * @param savedInstanceState
     */
    private void initData(Bundle savedInstanceState) {

        // Only the saved-state branch fills items, so a fresh launch never builds a footer here;
        // the page supplies one later through setFooterItems(..., true).
        ArrayList<FooterItem> items = null;
        if (savedInstanceState != null) {
            // The keys match those written in onSaveInstanceState. Reusing the saved pageId keeps
            // entries in callbacks and reloadFlags, which are keyed by it, bound to the recreated
            // page.
            pageId = savedInstanceState.getString("id");
            height = savedInstanceState.getInt("height", -1);
            url = savedInstanceState.getString("url");
            currentPageIndex = savedInstanceState.getInt("currentPageIndex");
            backUrl = savedInstanceState.getString("backUrl");
            token = savedInstanceState.getString("token");
            parentId = savedInstanceState.getString("parentId");
            params = (HashMap<String, Object>) savedInstanceState.getSerializable("params");
            // Stays true until onResume clears it. While it is true, onActivityResult defers page
            // callbacks with setPageFinishCallBack, and setFooterItems ignores calls with fromApp
            // set to true.
            restored = savedInstanceState.getBoolean("onSaveInstanceState", false);


            savedInstanceState.getString("theme_color");

            items = savedInstanceState.getParcelableArrayList("footerItems");


            Logger.verbose(MainActivity.class.getSimpleName(), "initData saveInstanceState=" + savedInstanceState);
            Logger.verbose(MainActivity.class.getSimpleName(), "initData saveInstanceState id=" + pageId);
            Logger.verbose(MainActivity.class.getSimpleName(), "initData saveInstanceState height=" + height);
            Logger.verbose(MainActivity.class.getSimpleName(), "initData saveInstanceState url=" + url);
            Logger.verbose(MainActivity.class.getSimpleName(), "initData saveInstanceState currentPageIndex=" + currentPageIndex);
            Logger.verbose(MainActivity.class.getSimpleName(), "initData saveInstanceState backUrl=" + backUrl);
            // Only whether a token exists is logged; its value is masked.
            Logger.verbose(MainActivity.class.getSimpleName(), "initData saveInstanceState token=" + (token == null ? null : "***"));
            Logger.verbose(MainActivity.class.getSimpleName(), "initData saveInstanceState parentId=" + parentId);
            Logger.verbose(MainActivity.class.getSimpleName(), "initData saveInstanceState params=" + params);

            if (items != null) {
                for (int j = 0; j < items.size(); j++) {
                    Logger.verbose(MainActivity.class.getSimpleName(), "initData saveInstanceState footerItems " + j + "=" + items.get(j));
                }
            }


        } else {
            // A new 32-character id: a random UUID with its four dashes removed.
            pageId = UUID.randomUUID().toString().replace("-", "");

            // height is not read here; onCreate already took it from the intent before this method
            // runs.
            url = getIntent().getStringExtra("url");
            backUrl = getIntent().getStringExtra("backUrl");
            token = getIntent().getStringExtra("token");
            parentId = getIntent().getStringExtra("parentId");

            params = (HashMap<String, Object>) getIntent().getSerializableExtra("params");


            Logger.verbose(MainActivity.class.getSimpleName(), "initData intent=" + getIntent());

            Logger.verbose(MainActivity.class.getSimpleName(), "initData intent id=" + pageId);
            Logger.verbose(MainActivity.class.getSimpleName(), "initData intent height=" + height);
            Logger.verbose(MainActivity.class.getSimpleName(), "initData intent url=" + url);
            Logger.verbose(MainActivity.class.getSimpleName(), "initData intent currentPageIndex=" + currentPageIndex);
            Logger.verbose(MainActivity.class.getSimpleName(), "initData intent backUrl=" + backUrl);
            Logger.verbose(MainActivity.class.getSimpleName(), "initData intent token=" + (token == null ? null : "***"));
            Logger.verbose(MainActivity.class.getSimpleName(), "initData intent parentId=" + parentId);
            Logger.verbose(MainActivity.class.getSimpleName(), "initData intent params=" + params);

        }
        // Without a URL the fragment loads the bundled error page, and url keeps that value for
        // later tab comparisons and saved state.
        if (url == null) {
            url = "file:///android_asset/error.html";
        }


        webViewFragment = new WebViewFragment();
        String pageUrl = url;
        if (params != null && params.size() != 0) {
            Iterator<String> it = params.keySet().iterator();

            StringBuffer stringBuffer = new StringBuffer();
            while (it.hasNext()) {
                String key = it.next();
                stringBuffer.append(key).append("=").append(params.get(key) + "").append("&");
            }
            if (pageUrl.contains("?")) {
                pageUrl += "&" + stringBuffer.toString();
            } else {
                pageUrl += "?" + stringBuffer.toString();
            }
            webViewFragment.setUrl(pageUrl);
        } else {
            webViewFragment.setUrl(url);
        }

        // The fragment is fully configured before the transaction commits, so it has its URL,
        // token and parent id when it attaches.
        webViewFragment.setToken(token);
        webViewFragment.setParentId(parentId);
        webViewFragment.setMainActivity(this);

        // The fragment receives the popup height as an argument; -1 means full screen.
        Bundle bundle = new Bundle();
        bundle.putInt("height", height);
        webViewFragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container. commit() is asynchronous, so the
        // fragment's view does not exist yet when this method returns.
        transaction.replace(ResourceIds.container, webViewFragment);

        transaction.commit();


        // Rebuilds the saved footer with fromApp false; this relies on initContent having already
        // set tabHost, because setFooterItems dereferences it.
        if (items != null) {
            setFooterItems(items, false);
        }
    }

    /**
     * On every tab change, each tab is reset to the normal colour and default icon, then the
     * current tab gets the active colour and icon. The fragment reloads only when the tab's URL
     * differs from the url field, which this listener never updates. No-op until setFooterItems
     * has created footerItems.
     */
    private void setupTabListener() {
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (footerItems == null) {
                    return;
                }
                for (int i = 0; i < footerItems.size(); i++) {
                    // set normal icon
                    View layout = tabHost.getTabWidget().getChildAt(i);
                    ((TextView) layout.findViewById(ResourceIds.title)).setTextColor(getResources().getColor(ResourceColors.tab_text_normal));
                    Glide.with(ResourceUtils.getContext()).load(footerItems.get(i).getDefaultIcon()).into((ImageView) tabHost.getTabWidget().getChildAt(i).findViewById(ResourceIds.icon));

                    // set light icon
                    if (tabHost.getCurrentTabView().equals(tabHost.getTabWidget().getChildAt(i))) {
                        Glide.with(ResourceUtils.getContext()).load(footerItems.get(i).getActiveIcon()).into((ImageView) tabHost.getCurrentTabView().findViewById(ResourceIds.icon));
                        ((TextView) tabHost.getCurrentTabView().findViewById(ResourceIds.title)).setTextColor(getResources().getColor(ResourceColors.tab_text_active));

                        if (!footerItems.get(i).getUrl().equals(url)) {
                            getWebViewFragment().setUrl(footerItems.get(i).getUrl());
                            getWebViewFragment().loadUrlWithLoading(footerItems.get(i).getUrl());
                        }
                    }
                }

            }
        });

    }

    /**
     * Inflates the main layout and binds tabHost to the tab_content container with one placeholder
     * tab, then hides the host. setFooterItems later clears every tab and makes the bar visible.
     */
    @Override
    public void initContent() {
        setContentView(ResourceLayouts.layout_main);
        tabHost = (FragmentTabHost) findViewById(ResourceIds.tab_host);
        tabHost.setup(this, getSupportFragmentManager(), ResourceIds.tab_content);
        tabHost.addTab(tabHost.newTabSpec("simple").setIndicator("Simple"), WebViewFragment.class, null);
        tabHost.setVisibility(View.GONE);

    }

    /**
     * 执行H5回调
     *
     * @param callback
     */
    public void executeCallback(final JSCallBack callback) {

        // Builds the script as follows. With params, "fn" plus "{\"a\":1}" gives
        // javascript:try{fn({"a":1});}catch(e){}. Without params, "onAppear" gives
        // try{onAppear();}. A name already containing both parentheses, such as "fn(1)", is run as
        // written.
        Logger.info(MainActivity.class.getSimpleName(), this + ",callback:" + callback.getCallback());
        WebViewFragment webViewFragment = getWebViewFragment();
        if (webViewFragment != null) {
            try {
                if (callback.getParams() != null) {
                    // The page-side try/catch swallows JavaScript errors. Only a Java exception
                    // thrown while the script is being built reaches the catch below, which shows
                    // its message as a JSON-quoted alert.
                    String script = "javascript:try{" + callback.getCallback() + "(" + toScriptArgument(callback.getParams()) + ");}catch(e){}";
                    webViewFragment.executeJs(script);

                } else {
                    String script;
                    if (callback.getCallback().contains("(") && callback.getCallback().contains(")")) {

                        script = "javascript:try{" + callback.getCallback() + ";}catch(e){}";
                    } else {

                        script = "javascript:try{" + callback.getCallback() + "();}catch(e){}";
                    }
                    webViewFragment.executeJs(script);
                }
            } catch (Exception e) {
                webViewFragment.executeJs("javascript:alert(" + JSON.toJSONString(String.valueOf(e.getMessage())) + ")");
            }
        }
        // Always removes this page's pending entry, whichever callback actually ran. That is why
        // onResume runs the pending callback before notifyAppear.
        callbacks.remove(getPageId());
    }

    /**
     * 将回调参数转换为JS参数表达式：JSON数组/对象按JSON传递，其余按字符串传递
     */
    private static String toScriptArgument(String value) {
        // Text that looks like a JSON array or object is parsed and re-serialised, so it reaches
        // the script as a literal. Anything else, including malformed JSON such as "{x", is passed
        // as a JSON string: "abc" becomes "\"abc\"".
        if ((value.startsWith("[") && value.endsWith("]")) || (value.startsWith("{") && value.endsWith("}"))) {
            try {
                return JSON.toJSONString(JSON.parse(value));
            } catch (Exception e) {
            }
        }
        return JSON.toJSONString(value);
    }

    /**
     * 两个地址是否属于同一服务器（协议、主机、端口都相同）
     */
    private static boolean sameServer(String address, String pageUrl) {
        Uri link = Uri.parse(address);
        Uri page = Uri.parse(pageUrl);
        return link.getHost() != null && link.getHost().equalsIgnoreCase(page.getHost())
                && TextUtils.equals(link.getScheme(), page.getScheme()) && link.getPort() == page.getPort();
    }

    /**
     * 执行版本检查
     */
    public void checkVersion(String url, boolean showTip) {
        // An empty or null URL skips the check.
        if (!TextUtils.isEmpty(url)) {
            VersionManager vm = new VersionManager(this, url);
            vm.setShowTip(showTip);
            vm.check();
        }

    }

    /**
     * 根据key获取缓存内容
     *
     * @param key
     */
    public String getGlobalVariable(String key) {

        // The in-memory copy holds the encrypted form and is decrypted here. If decryption throws,
        // the stored text is returned unchanged. When there is no in-memory value, or it is empty,
        // the plain copy kept in preferences is returned, with "" as the default.
        String value = globalVariables.get(key);
        if (TextUtils.isEmpty(value)) {
            value = (String) PreferenceUtils.getPreference(getApplicationContext(), key, "");
        } else {
            try {
                value = DesCipher.decrypt(value);
            } catch (Exception e) {
            }

        }
        return value;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getDatabaseUrl() {
        return databaseUrl;
    }

    /**
     * 获取当前页面标志
     *
     * @return String
     */
    public String getPageId() {
        return pageId;
    }

    /**
     * 发起定位操作
     */
    public void requestLocation() {
        // Does nothing until the service is bound. locating blocks overlapping requests and is
        // cleared only in the callback, so a request that never calls back blocks later ones. The
        // callback only clears the flag; sendLocation reads the service's last location.
        if (locService == null) {
            return;
        }
        if (locating) {
            return;
        }
        locating = true;

        if (locService instanceof LocService) {

            LocService service = (LocService) locService;
            service.requestLoc(new LocService.LocCallback() {

                @Override
                public void execute(Location location) {
                    locating = false;

                }
            });
        } else if (locService instanceof BDLocService) {

            BDLocService service = (BDLocService) locService;
            service.requestLoc(new BDLocService.LocCallback() {

                @Override
                public void execute(Location location) {
                    locating = false;

                }
            });
        }


    }

    public MainActivity getParentActivity() {
        return parentActivity;
    }

    /**
     * 获取访问令牌标志
     *
     * @return String
     */
    public String getToken() {
        return token;
    }

    public void notifyAppear() {
        // Invokes onAppear() in the page. Through executeCallback this also discards any callback
        // still pending for this page.
        JSCallBack callBack = new JSCallBack();
        callBack.setCallback("onAppear");
        executeCallback(callBack);
    }

    /**
     * 向页面发送广播内容
     *
     * @param params
     */
    public void sendBroadcastToPage(String params) {

        // params goes through toScriptArgument: JSON-shaped text reaches onReceiveBroadcast as a
        // literal, and anything else as a string.
        JSCallBack callBack = new JSCallBack();
        callBack.setCallback("onReceiveBroadcast");
        callBack.setParams(params);
        executeCallback(callBack);
    }

    /**
     * 根据key把缓存内容放入缓存集合
     *
     * @param key
     * @param value
     */
    public void putGlobalVariable(String key, String value) {
        try {
            // Memory keeps the encrypted form when encryption succeeds, and the plain value
            // otherwise. Preferences always get the plain value, which getGlobalVariable reads
            // once memory is empty, for example in a new process.
            globalVariables.put(key, DesCipher.encrypt(value));
        } catch (Exception e) {
            globalVariables.put(key, value);
        }

        PreferenceUtils.putPreference(getApplicationContext(), key, value);
    }

    public void removeGlobalVariable(String key) {
        // Clears both copies, so getGlobalVariable then returns "".
        globalVariables.remove(key);
        PreferenceUtils.removePreference(getApplicationContext(), key);

    }

    /**
     * 设置活动退出标志
     *
     * @param finishing
     */
    public void setFinishing(boolean finishing) {
        // onPause shows the leave warning only while this is false, so callers clear it to enable
        // the warning.
        this.finishing = finishing;
    }

    /**
     * 禁用退出提示
     */
    public void disableExitTip() {
        // onResume sets exitTipEnabled back to true, so this only silences the next onPause.
        exitTipEnabled = false;
    }

    public void sendLocation() {
        // Reads the bound service's last known location and sends it as JSON to the page's
        // setLocation. Nothing is sent when the service is unbound or has no location yet.
        if (locService == null) {
            return;
        }
        Location location = null;
        if (locService instanceof LocService) {

            LocService service = (LocService) locService;
            location = service.getLocation();
        } else if (locService instanceof BDLocService) {

            BDLocService service = (BDLocService) locService;
            location = service.getLocation();
        }
        if (location != null) {

            String jsonString = JSON.toJSONString(location);

            JSCallBack callBack = new JSCallBack();
            callBack.setCallback("setLocation");
            callBack.setParams(jsonString);

            executeCallback(callBack);
        }

    }

    // 检查退出提示标识
    @Override
    public void finish() {
        // Setting the flag before super.finish() keeps the leave warning from showing during the
        // pause that follows.
        finishing = true;
        super.finish();
    }

    public void setFooterItems(List<FooterItem> items, boolean fromApp) {

        // While the activity is restored, calls from the page (fromApp true) are ignored so they
        // do not replace the saved footer; onResume clears restored.
        if (restored && fromApp) {
            return;
        }
        try {


            // With fromApp false the footer is built only once: both checks below return as soon
            // as footerItems exists, even as an empty list. fromApp true rebuilds every time,
            // reusing and clearing the list.
            if (!fromApp) {
                if (this.footerItems != null && this.footerItems.size() > 0) {
                    return;

                }

                if (this.footerItems != null) {
                    return;
                }

                this.footerItems = new ArrayList<FooterItem>();

            } else {

                if (this.footerItems != null) {
                    this.footerItems.clear();
                } else {
                    this.footerItems = new ArrayList<FooterItem>();
                }

            }

            footerItemList = items;
            // Removes the placeholder tab and any earlier tabs before the new ones are added.
            tabHost.clearAllTabs();
            // Tab 0 is selected when no item URL equals url. Example: items for URLs A, B, C with
            // url = B select index 1.
            currentPageIndex = 0;


            for (int i = 0; i < items.size(); i++) {

                ImageView icon;
                TextView title;
                TextView badge;
                View layout;
                View view = LayoutInflater.from(this).inflate(ResourceLayouts.layout_tab, null);
                icon = (ImageView) view.findViewById(ResourceIds.icon);
                layout = view.findViewById(ResourceIds.layout);
                title = (TextView) view.findViewById(ResourceIds.title);
                badge = (TextView) view.findViewById(ResourceIds.badge);
                FooterItem item = items.get(i);
                title.setText(item.getName());

                // Each item keeps its badge and layout views, so setBottomBadge can update the
                // matching tab later.
                item.setBadgeView(badge);
                item.setLayoutView(layout);

                if (item.getUrl().equals(url)) {
                    currentPageIndex = i;
                    title.setTextColor(getResources().getColor(ResourceColors.tab_text_active));
                    Glide.with(ResourceUtils.getContext()).load(item.getActiveIcon()).into(icon);
                } else {
                    title.setTextColor(getResources().getColor(ResourceColors.tab_text_normal));
                    Glide.with(ResourceUtils.getContext()).load(item.getDefaultIcon()).into(icon);
                }
                // The item name becomes the tab tag, and the inflated view becomes its indicator;
                // every tab hosts a WebViewFragment class.
                TabHost.TabSpec spec = tabHost.newTabSpec(item.getName()).setIndicator(view);
                tabHost.addTab(spec, WebViewFragment.class, null);

                tabHost.getTabWidget().getChildAt(i).setBackgroundColor(ResourceUtils.getColor(ResourceColors.tab_divider));

                footerItems.add(item);
                // Set only inside the loop, so an empty list leaves footerShown false and onResume
                // keeps retrying.
                footerShown = Boolean.TRUE;


            }
            // Shows the bar, removes the dividers, then selects the tab whose URL matched.
            tabHost.setVisibility(View.VISIBLE);
            tabHost.getTabWidget().setDividerDrawable(null);
            tabHost.setCurrentTab(currentPageIndex);
        } catch (Exception e) {
            Logger.error(MainActivity.class.getSimpleName(), "", e);
            // Resetting to null lets a later call with fromApp false build the footer again.
            this.footerItems = null;
        }
    }

    public void setBottomBadge(int i, String badge) {
        Logger.verbose(MainActivity.class.getSimpleName(), "setBottomBadge:i=" + i + ",badge=" + badge);
        if (footerItemList != null) {
            // Silently ignores an index outside the list. Example: with 4 items, i = 4 or -1 does
            // nothing.
            if (i >= 0 && i <= footerItemList.size() - 1) {
                footerItemList.get(i).setBadge(badge);
            }
        }
    }

    public void setUrl(String url) {
        // Only updates the field that tab changes compare against and that onSaveInstanceState
        // saves; nothing is reloaded here.
        this.url = url;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results are handled on RESULT_OK, or when both requestCode and resultCode are 100. Cases
        // that break show msg as a toast, and cases that return show nothing.
        if (resultCode == Activity.RESULT_OK || (requestCode == 100 && resultCode == 100)) {
            // get WebViewFragment
            WebViewFragment webViewFragment = this.getWebViewFragment();
            String msg = "";
            switch (requestCode) {
                case 100:

                    // Video picker result. The callback is read back from the preference
                    // "___videoJsCallback", and its params are replaced with the JSON of
                    // SelectVideoParams. File.length() gives 0 for a missing file.
                    String videoPath = data.getStringExtra("videoPath");
                    String thumbPath = data.getStringExtra("thumbPath");
                    int duration = data.getIntExtra("duration", 0);

                    SelectVideoParams videoParams = new SelectVideoParams();
                    videoParams.setDuration(duration);
                    videoParams.setVideoPath(videoPath);
                    videoParams.setThumbPath(thumbPath);
                    long size = new File(videoPath).length();
                    videoParams.setSize(size);
                    videoParams.setWrapSize(FileUtils.formatSize(size));
                    String videoJsonCallback = (String) PreferenceUtils.getPreference(this, "___videoJsCallback", "");

                    if (!TextUtils.isEmpty(videoJsonCallback)) {
                        JSCallBack jsCallback = JSON.parseObject(videoJsonCallback, JSCallBack.class);

                        jsCallback.setParams(JSON.toJSONString(videoParams));

                        // After recreation the page may not have loaded yet, so the callback is
                        // handed over to run when the page finishes instead of running now.
                        if (restored) {
                            webViewFragment.setPageFinishCallBack(jsCallback);
                        } else {
                            webViewFragment.executeCallback(jsCallback);
                        }
                    }

                    return;


                // Scan result: result_type 1 is a decoded string and 2 is a failure. Double quotes
                // are stripped. A link on the same server as url opens in a new MainActivity under
                // request code 1000, so its pageResult comes back to case 1000 below; any other
                // text is shown as a toast.
                case 3000:
                    if (data == null) {
                        return;
                    }
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    if (bundle.getInt("result_type") == 1) {

                        String scanResult = bundle.getString("result_string");
                        if (!TextUtils.isEmpty(scanResult) && scanResult.startsWith("http") && sameServer(scanResult.replace("\"", ""), url)) {

                            Intent intent = new Intent(this, MainActivity.class);
                            intent.putExtra("url", scanResult.replace("\"", ""));
                            intent.putExtra("parentId", getPageId());
                            intent.putExtra("token", getToken());
                            intent.putExtra("databaseUrl", getDatabaseUrl());
                            intent.putExtra("height", height);
                            startActivityForResult(intent, 1000);
                            return;
                        } else {
                            msg = "解析结果:" + scanResult;
                        }
                    } else if (bundle.getInt("result_type") == 2) {
                        msg = "解析二维码失败";

                    } else {
                        return;
                    }
                    break;
                case 2001:
                    File file = CameraUtils.getCropFile(this);
                    JSCallBack jsCallback = JSON.parseObject((String) PreferenceUtils.getPreference(this, "___jsCallback", ""), JSCallBack.class);
                    jsCallback.setParams("'http://androidlocalimg" + file.getPath() + "'");
                    if (restored) {
                        webViewFragment.setPageFinishCallBack(jsCallback);
                    } else {
                        webViewFragment.executeCallback(jsCallback);
                    }
                    Logger.info(MainActivity.class.getSimpleName(), "onActivityResult:crop img=" + file.getPath());
                    return;

                // Album pick. With autoCrop on, the image is decoded within the crop size (default
                // 400x400), rotated by its EXIF angle, saved to a new .jpg file and reported at
                // once. With autoCrop off, the crop screen starts, and its result arrives as 2001.
                // A null Uri, or a path that cannot be resolved, returns without a callback.
                case 2002:

                    // select image from album
                    Uri uri = data.getData();

                    boolean autoCrop = (boolean) PreferenceUtils.getPreference(this, "____autoCrop", false);
                    int cropWidthFromAlbum = (Integer) PreferenceUtils.getPreference(this, "____cropWidth", new Integer(400));
                    int cropHeightFromAlbum = (Integer) PreferenceUtils.getPreference(this, "____cropHeight", new Integer(400));
                    String path = null;

                    if (uri != null) {
                        if (autoCrop) {
                            path = UriUtils.getPathFromUri(this, uri);
                            if (path != null) {
                                FileTarget fileTarget = FileUtils.createImageFile(this, ".jpg");
                                Bitmap tempBitmap = BitmapUtils.decodeBitmap(path, cropWidthFromAlbum, cropHeightFromAlbum);
                                Bitmap bitmap = BitmapUtils.rotate(tempBitmap, BitmapUtils.getExifRotation(path));

                                try {
                                    BitmapUtils.saveBitmap(bitmap, fileTarget.getPath());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (bitmap != null) {
                                    bitmap.recycle();
                                }
                                JSCallBack albumCallback = JSON.parseObject((String) PreferenceUtils.getPreference(this, "___jsCallback", ""), JSCallBack.class);
                                albumCallback.setParams("'http://androidlocalimg" + fileTarget.getPath() + "'");
                                if (restored) {
                                    webViewFragment.setPageFinishCallBack(albumCallback);
                                } else {
                                    webViewFragment.executeCallback(albumCallback);
                                }
                                Logger.info(MainActivity.class.getSimpleName(), "onActivityResult: pick img=" + fileTarget.getPath());
                                return;
                            } else {

                                return;
                            }
                        } else {
                            CameraUtils.startCrop(this, null, uri, cropWidthFromAlbum, cropHeightFromAlbum);


                        }
                    }
                    return;

                // Camera capture, using the file saved under "___fileUri" and a default crop size
                // of 960x960. With autoCrop on, the photo is scaled, rotated and written back over
                // the same file, then reported; with it off, cropping starts and reports through
                // 2001.
                case 2000:
                    String fileUri = (String) PreferenceUtils.getPreference(this, "___fileUri", "");

                    int cropWidth = (Integer) PreferenceUtils.getPreference(this, "____cropWidth", new Integer(960));
                    int cropHeight = (Integer) PreferenceUtils.getPreference(this, "____cropHeight", new Integer(960));
                    boolean autoCropImage = (boolean) PreferenceUtils.getPreference(this, "____autoCrop", false);
                    if (!autoCropImage) {

                        CameraUtils.startCrop(this, null, FileUtils.getUriForFile(this, new File(fileUri)), cropWidth, cropHeight);
                    } else {
                        Bitmap tempBitmap = BitmapUtils.decodeBitmap(fileUri, cropWidth, cropHeight);
                        Bitmap bitmap = BitmapUtils.rotate(tempBitmap, BitmapUtils.getExifRotation(fileUri));
                        try {
                            BitmapUtils.saveBitmap(bitmap, fileUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        JSCallBack cameraCallback = JSON.parseObject((String) PreferenceUtils.getPreference(this, "___jsCallback", ""), JSCallBack.class);
                        cameraCallback.setParams("'http://androidlocalimg" + fileUri + "'");
                        if (restored) {
                            webViewFragment.setPageFinishCallBack(cameraCallback);
                        } else {
                            webViewFragment.executeCallback(cameraCallback);
                        }
                        Logger.info(MainActivity.class.getSimpleName(), "onActivityResult:take camera=" + autoCropImage);

                    }

                    return;

                // A child page opened with request code 1000 returns pageResult as the JSON of a
                // JSCallBack, which runs on this page. A parse error is shown as a toast.
                case 1000:
                    String pageResult = data.getExtras().getString("pageResult");
                    Logger.warning(MainActivity.class.getSimpleName(),
                            "pageResult - " + pageResult);
                    if (TextUtils.isEmpty(pageResult)) {

                        return;
                    }
                    JSCallBack pageResultCallback;
                    try {
                        pageResultCallback = JSON.parseObject(pageResult, JSCallBack.class);
                        executeCallback(pageResultCallback);
                        return;

                    } catch (Exception e) {
                        Logger.error(MainActivity.class.getSimpleName(),
                                "error parse pageResult json -", e);
                        msg = e.getMessage();
                    }

                    break;
                // Reached only together with RESULT_OK.
                case 200:
                    msg = "取消拍摄";
                    break;
                default:
                    return;

            }
            ToastUtils.showToast(this, msg);

        }
    }

    @Override
    public void onBackPressed() {
        // With a backUrl, a new full-screen MainActivity opens that URL, carrying the token but
        // not params or parentId, before this one goes back as usual.
        if (backUrl != null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("url", backUrl);
            intent.putExtra("token", token);
            intent.putExtra("databaseUrl", getDatabaseUrl());
            startActivity(intent);

        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity 弹出容器
        height = getIntent().getIntExtra("height", -1);
        // A requested height of 0 becomes 70% of the display height, so 1920 px gives 1344. A
        // positive value is used as it is, and -1 (no popup) stays -1.
        if (height >= 0) {
            height = height == 0 ? (int) (this.getWindowManager().getDefaultDisplay().getHeight() * 0.7) : height;
        }

        // Captured before super.onCreate, so the stack top seen here is whatever was there before
        // this activity's own setup.
        if (ActivityStack.getTopActivity() != null && ActivityStack.getTopActivity() instanceof MainActivity) {

            parentActivity = (MainActivity) ActivityStack.getTopActivity();
        }

        // 父类执行
        super.onCreate(savedInstanceState);

        // initData must run before setupTabListener; both use tabHost, which initContent sets.
        this.savedInstanceState = savedInstanceState;
        initData(savedInstanceState);
        setupTabListener();

        // Decides which location service the permission callback will bind.
        String str = getGlobalVariable("BAIDU_ENABLE");
        if ("1".equalsIgnoreCase(str)) {
            useBaiduLoc = true;
        }
        PermissionUtils.requestPermissions(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION

        }, "程序运行需要使用位置权限以保证功能正常使用，请在设置中开启权限。", permissionCallback);

    }

    @Override
    protected void onDestroy() {

        // Drops this page's entries so the static maps do not keep them after the activity is
        // gone.
        if (callbacks.get(getPageId()) != null) {
            callbacks.remove(getPageId());
        }

        if (reloadFlags.get(getPageId()) != null) {
            reloadFlags.remove(getPageId());
        }

        // Only unbinds when a bind was attempted, which happens only after the permission was
        // granted.
        if (locConnection != null) {
            unbindService(locConnection);
            bound = false;
            Logger.verbose(MainActivity.class.getSimpleName(), "unbind LocService.");
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Warns the user about leaving the app only when finishing was cleared through
        // setFinishing(false) and disableExitTip was not called since the last resume.
        if (!finishing && exitTipEnabled) {
            ToastUtils.showToast(this, "您当前已离开本程序，请谨慎操作，勿在非本程序客户端界面输入账号、密码等信息。");
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The same callback as in onCreate, so a grant that arrives later still binds the location
        // service.
        PermissionUtils.handlePermissionResult(this, requestCode, permissions, "程序运行需要使用系统相关权限以保证功能正常使用，请在设置中开启权限。", grantResults, permissionCallback);
    }

    @Override
    protected void onResume() {
        // Re-enables the leave warning for the next pause.
        exitTipEnabled = true;
        super.onResume();
        // Runs a callback queued for this page while it was in the background; executeCallback
        // also removes it.
        if (callbacks.get(pageId) != null) {
            executeCallback(callbacks.get(pageId));
        }

        // A reload flag for this page is consumed once and makes the fragment refresh.
        if (reloadFlags.get(getPageId()) != null) {
            reloadFlags.remove(getPageId());
            getWebViewFragment().onRefresh();
        }
        // Retries the footer with the last list when no tab was built yet, for example after an
        // empty list.
        if (!footerShown) {
            if (footerItemList != null) {
                setFooterItems(footerItemList, false);
            }
        }

        // Cleared before notifyAppear, so results from now on run immediately instead of waiting
        // for page finish.
        restored = false;
        notifyAppear();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.verbose(MainActivity.class.getSimpleName(), "onSaveInstanceState outState=" + outState);
        Logger.verbose(MainActivity.class.getSimpleName(), "onSaveInstanceState id=" + pageId);
        Logger.verbose(MainActivity.class.getSimpleName(), "onSaveInstanceState height=" + height);
        Logger.verbose(MainActivity.class.getSimpleName(), "onSaveInstanceState url=" + url);
        Logger.verbose(MainActivity.class.getSimpleName(), "onSaveInstanceState currentPageIndex=" + currentPageIndex);
        Logger.verbose(MainActivity.class.getSimpleName(), "onSaveInstanceState backUrl=" + backUrl);
        Logger.verbose(MainActivity.class.getSimpleName(), "onSaveInstanceState token=" + (token == null ? null : "***"));
        Logger.verbose(MainActivity.class.getSimpleName(), "onSaveInstanceState parentId=" + parentId);
        Logger.verbose(MainActivity.class.getSimpleName(), "onSaveInstanceState params=" + params);

        // The keys here must match those initData reads when the activity is recreated.
        outState.putString("id", pageId);
        outState.putInt("height", height);
        outState.putString("url", url);
        outState.putInt("currentPageIndex", currentPageIndex);
        outState.putString("backUrl", backUrl);
        outState.putString("token", token);

        outState.putString("parentId", parentId);
        outState.putSerializable("params", params);
        outState.putSerializable("globalVariableMap", globalVariables);

        // Marks the next initData as a restore, which sets restored to true.
        outState.putBoolean("onSaveInstanceState", true);

        if (footerItems != null) {
            for (int j = 0; j < footerItems.size(); j++) {
                Logger.verbose(MainActivity.class.getSimpleName(), "onSaveInstanceState footerItems " + j + "=" + footerItems.get(j));
            }
            // Saved only when a footer exists, so a recreated activity without footerItems starts
            // with no tabs.
            outState.putParcelableArrayList("footerItems", footerItems);
        }

    }


}
