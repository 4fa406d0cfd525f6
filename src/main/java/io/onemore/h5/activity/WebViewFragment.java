/*
 * Hosts one web page in a WebView inside a swipe-refresh layout, with a toolbar and a filter tab
 * bar above it. onCreateView restores or creates the instance state, starts the load and calls
 * initWebView. initWebView configures the WebView and registers the app, appPlugin and dbHelper
 * bridge objects; this fragment is handed to the app bridge as its view. Requests from the page
 * reach MainActivityView methods that build native tabs, dialogs, menus or network posts, and
 * results return to the page as JSCallBack objects that executeCallback turns into javascript:
 * URLs. WebClient and ChromeClient handle page lifecycle, errors and local-image requests, while
 * onSaveInstanceState and onDestroy carry the WebView across recreation and release it.
 */
package io.onemore.h5.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.ResourceColors;
import app.ResourceDrawables;
import app.ResourceIds;
import app.ResourceLayouts;
import app.helper.CityDatabase;
import app.helper.FileUtils;
import app.helper.Logger;
import app.helper.PreferenceUtils;
import app.helper.ResourceUtils;
import app.helper.TreeNodeConverter;
import app.jsbridge.JavaScriptAppFunction;
import app.jsbridge.JavascriptDbHelper;
import app.jsbridge.MainActivityHolder;
import app.jsbridge.MainActivityView;
import app.jsbridge.PresenterHolder;
import app.preview.ImagePreviewPopup;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.ByteString;

import io.onemore.bean.SessionParams;
import io.onemore.h5.bean.DeviceModel;
import io.onemore.h5.bean.FileItem;
import io.onemore.h5.bean.Files;
import io.onemore.h5.bean.FooterItem;
import io.onemore.h5.bean.JSCallBack;
import io.onemore.h5.bean.TopMenu;
import io.onemore.h5.bean.TreeNode;
import io.onemore.h5.bean.ViewPicBean;
import io.onemore.h5.widget.CustomSwipeRefreshLayout;
import io.onemore.h5.widget.DateRangePickDialog;
import io.onemore.h5.widget.DateTimePickerDialog;
import io.onemore.h5.widget.ScrollWebView;
import io.onemore.h5.widget.tab.ExpandTabView;
import io.onemore.h5.widget.tab.FieldTabView;
import io.onemore.h5.widget.tab.FilterFormView;
import io.onemore.h5.widget.tab.NodeFilterView;
import io.onemore.h5.widget.tab.RegionSelectView;
import io.onemore.h5.widget.tab.TagFilterView;
import io.onemore.h5.widget.tab.bean.Node;
import io.onemore.h5.widget.tab.bean.RegionItem;
import io.onemore.h5.widget.tab.bean.TabViewRender;
import io.onemore.h5.widget.tab.bean.Tag;
import io.onemore.h5.widget.tab.bean.ViewField;
import io.onemore.protos.AppSessionBoard;
import io.onemore.protos.HttpPostUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The state that survives recreation is written to the Bundle in onSaveInstanceState and read back
 * in onCreateView.
 */
public class WebViewFragment extends Fragment implements MainActivityView, SwipeRefreshLayout.OnRefreshListener, Serializable {

    /**
     * 高度为-1时全屏显示，大于等于0时为固定高度并隐藏标题栏
     */
    private int height = -1;
    /**
     * Page to load. It stays null for a placeholder instance, in which case onCreateView skips all
     * view wiring and initWebView returns at once.
     */
    private String url;
    /**
     * Becomes true on the first onPageFinished; only later finishes run the page scripts and
     * callbacks.
     */
    private boolean pageFinished;
    /**
     * Appended to the user agent in initWebView and passed on when the back button opens the
     * activity's back URL.
     */
    private String token;
    /**
     * Set when the fragment resumes and again on each later page finish.
     */
    private boolean resumed = false;
    private ScrollWebView webView;
    private CustomSwipeRefreshLayout refreshLayout;
    /**
     * Set from outside through setMainActivity. getDeviceModel, selectDateRange and setUrl use it,
     * and setUrl skips the forward while it is null.
     */
    private MainActivity mainActivity;
    /**
     * A non-null value makes the toolbar show a back icon.
     */
    private String parentId;
    private Toolbar toolbar;
    /**
     * Random id made for each new instance and saved under the key id, so a recreated fragment
     * keeps the same value.
     */
    private String uuid;
    /**
     * Run in the page by executeCallback after each page finish except the first.
     */
    private JSCallBack pageFinishCallBack;
    /**
     * Cached by getDividerLayoutParams so every divider shares one LayoutParams object.
     */
    private LinearLayout.LayoutParams dividerParams;
    /**
     * 根布局view
     */
    private View rootView;
    /**
     * Bridge exposed to the page as app. It is created in initWebView, and onPageStarted and the
     * loading helpers call it.
     */
    private JavaScriptAppFunction jsBridge;
    /**
     * Exposed to the page as dbHelper, also read by setTabs for department lists, and closed in
     * onDestroy.
     */
    private JavascriptDbHelper dbHelper;

    /**
     * Filter tab bar filled by setTabs; hidden until a non-empty render list arrives.
     */
    private ExpandTabView expandTabView;

    /**
     * Scroll offset restored from saved state and applied once, after a later page finish, then
     * reset to 0.
     */
    private int scrollPosition;

    /**
     * Builds a vertical divider in the background color using the shared layout params.
     */
    private View createDivider() {
        View divider = new View(getActivity());
        divider.setLayoutParams(getDividerLayoutParams());
        divider.setBackgroundColor(ResourceUtils.getColor(ResourceColors.background));
        return divider;
    }

    private LinearLayout.LayoutParams getDividerLayoutParams() {
        if (dividerParams == null) {
            // One pixel wide and 13dp tall, centered vertically when placed in a horizontal
            // LinearLayout.
            dividerParams = new LinearLayout.LayoutParams(1, ResourceUtils.dp2px(13.0F));
            dividerParams.gravity = Gravity.CENTER_VERTICAL;
        }
        return dividerParams;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.verbose("WebViewFragment", "onSaveInstanceState=" + outState);
        // Every key written here is read back in onCreateView. EXTRA_SCROLL_POSITION feeds
        // scrollPosition, and saveState stores the WebView's history in the same Bundle for
        // restoreState.
        outState.putString("token", token);
        outState.putString("parentId", parentId);
        outState.putString("id", uuid);
        outState.putString("url", url);
        outState.putInt("height", height);
        // Placeholder instances have no WebView, so only the fields are saved for them.
        if (webView != null) {
            outState.putInt("EXTRA_SCROLL_POSITION", webView.getScrollY());
            webView.saveState(outState);
            // Gives the page a chance to save its own state; the try/catch in the script makes a
            // page without App.onSaveState ignore the call.
            executeJs("javascript:try{App.onSaveState()}catch(e){};");
        }
    }

    /**
     * Runs a javascript: URL in the current page. It is a no-op when no WebView was created or
     * after onDestroy has cleared it.
     */
    public void executeJs(String js) {
        if (webView != null) {
            Logger.verbose("WebViewFragment", "executeJs:" + js);
            webView.loadUrl(js);
        }
    }

    public void initWebView() {
        // A placeholder instance never looked up its views, so none of the settings below could be
        // applied.
        if (url == null) {
            return;
        }
        refreshLayout.setOnRefreshListener(this);
        // Removes these interface names from the page's JavaScript scope before the app's own
        // bridges are added.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Media may start playing without a tap from the user.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Replaces the whole user agent string. For example, model X, release 9 and token abc give
        // android=X;version=9;token=abc, and a null token leaves the token part empty.
        settings.setUserAgentString(
                "android=" + Build.MODEL + ";version=" + Build.VERSION.RELEASE + ";token=" + (token == null ? "" : token));
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, an https page may load http subresources in compatibility mode.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This is a static WebView call, so it applies to every WebView in the process, not
            // just this one.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new WebClient());
        // The bridges reach the page as window.app, window.appPlugin and window.dbHelper. Each is
        // built with the host cast to MainActivity, so the host must be one.
        jsBridge = new JavaScriptAppFunction((MainActivity) getActivity(), this);
        webView.addJavascriptInterface(jsBridge, "app");

        // The registered presenter is only used as a template. A new object of its class is made
        // through its no-argument constructor and bound to this activity, so each fragment gets
        // its own plugin instance. If reflection fails, the error is printed and appPlugin is not
        // added.
        MainActivityHolder presenter = PresenterHolder.getInstance().getPresenter();
        if (presenter != null) {
            try {
                MainActivityHolder presenterCopy = presenter.getClass().newInstance();
                presenterCopy.setMainActivity((MainActivity) getActivity());
                webView.addJavascriptInterface(presenterCopy, "appPlugin");
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        dbHelper = new JavascriptDbHelper((MainActivity) getActivity());
        webView.addJavascriptInterface(dbHelper, "dbHelper");
        webView.setOnScrollChangeListener(new WebScrollListener());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // The tab bar stays hidden until setTabs receives renders.
        expandTabView.setVisibility(View.GONE);
    }

    /**
     * Hides the bridge's loading indicator, then loads the URL. It does nothing before the view
     * exists or after onDestroy.
     */
    public void loadUrlWithLoading(String url) {
        if (webView != null) {
            if (jsBridge != null) {
                jsBridge.hideLoading();
            }
            webView.loadUrl(url);
        }
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setPageFinishCallBack(JSCallBack pageFinishCallBack) {
        this.pageFinishCallBack = pageFinishCallBack;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Also forwards the URL to the host activity when one was set. shouldOverrideUrlLoading calls
     * this on every navigation, so getCurrentUrl follows the page.
     */
    public void setUrl(String url) {
        this.url = url;
        if (mainActivity != null) {
            mainActivity.setUrl(url);
        }
    }

    @Override
    public void setBottomBadge(int index, String text) {
        // Forwarded only when the host is a MainActivity; otherwise the badge request is dropped.
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MainActivity) {
            ((MainActivity) activity).setBottomBadge(index, text);
        }
    }

    @Override
    public String getCurrentUrl() {
        return url;
    }

    @Override
    public void setTitle(String pageTitle, String subtitle) {
        // An empty or null title hides the toolbar. setTopMenus only adds items while the toolbar
        // is visible, so the page has to set a title before its menus.
        if (!TextUtils.isEmpty(pageTitle)) {
            toolbar.setTitle(pageTitle);
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setTitle("");
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // Pull-to-refresh triggers after a drag of 200 pixels, and onRefresh then reloads the
        // current page.
        if (enabled) {
            refreshLayout.setEnabled(true);
            refreshLayout.setDistanceToTriggerSync(200);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    @Override
    public String getDeviceModel() {
        // Returns a DeviceModel as JSON. Any Throwable along the way is logged, and the page gets
        // {} instead.
        try {
            String sdk = android.os.Build.VERSION.SDK;
            String systemVersion = android.os.Build.VERSION.RELEASE;
            String display = android.os.Build.DISPLAY;
            String model = android.os.Build.MODEL;
            // The id is read from preferences first, so it is resolved once and later calls return
            // the same value.
            String deviceId = (String) PreferenceUtils.getPreference(mainActivity.getApplicationContext(), "deviceId", "");
            if (TextUtils.isEmpty(deviceId)) {
                // With no stored id, the telephony device id is tried. A null result falls back to
                // an upper-case random UUID, and whichever value results is stored.
                TelephonyManager telephonyManager =
                        (TelephonyManager) mainActivity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    deviceId = telephonyManager.getDeviceId();
                } catch (SecurityException e) {
                    // 未授权读取手机标识时，与没有标识一样生成一个
                    deviceId = null;
                }
                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString().toUpperCase();
                }
                PreferenceUtils.putPreference(mainActivity.getApplicationContext(), "deviceId", deviceId);
            }
            DeviceModel deviceModel = new DeviceModel();
            deviceModel.setSdk(sdk);
            deviceModel.setDisplay(display);
            deviceModel.setId(deviceId);
            deviceModel.setModel(model);
            deviceModel.setVersion(systemVersion);
            return JSON.toJSONString(deviceModel);
        } catch (Throwable t) {
            Logger.error("WebViewFragment", "getDeviceModel - ", t);
            return "{}";
        }

    }

    @Override
    public void showQrCode(String content) {
        // Empty or null content shows a toast and opens nothing.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getContext(), "无效参数", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", content);
        Intent intent = new Intent(getContext(), QRImageActivity.class);
        intent.putExtras(bundle);
        // The QR screen gets the content under the key data and is started with NEW_TASK set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void selectDateRange(final JSCallBack callBack) {
        // The page's params are handed to the dialog as its starting input. The result goes to a
        // fresh JSCallBack with the same function name, so the caller's object is left unchanged;
        // picking two ranges, for example, sends a two-element JSON array of SessionParams.
        DateRangePickDialog.show(mainActivity, callBack.getParams(), new DateRangePickDialog.RangeSelectedListener() {
            @Override
            public void onSelected(List<SessionParams> sessions) {
                JSCallBack jsCallBack = new JSCallBack();
                jsCallBack.setCallback(callBack.getCallback());
                jsCallBack.setParams(JSON.toJSONString(sessions));
                executeCallback(jsCallBack);
            }
        });
    }

    @Override
    public void executeCallback(JSCallBack jsCallBack) {
        Logger.verbose("WebViewFragment", "executeJs:" + jsCallBack.getCallback() + ",params:" + jsCallBack.getParams());
        if (webView != null) {
            String script;
            if (jsCallBack.getCallback().contains("(") && jsCallBack.getCallback().contains(")")) {
                script = "javascript:try{" + jsCallBack.getCallback() + ";}catch(e){}";
                webView.loadUrl(script);
            } else {
                if (!TextUtils.isEmpty(jsCallBack.getParams())) {
                    script = "javascript:try{" + jsCallBack.getCallback() + "(" + jsCallBack.getParams() + ");}catch(e){}";
                    webView.loadUrl(script);
                } else {
                    script = "javascript:try{" + jsCallBack.getCallback() + "();}catch(e){}";
                    webView.loadUrl(script);
                }
            }
        }
    }

    @Override
    public void setTabs(List<TabViewRender> renders) {
        // A null or empty list clears and hides the tab bar. Otherwise each render adds its label
        // to tabList, and renders of the six handled view types also add a popup view. The loop
        // position i is captured so each listener can retitle its own tab.
        if (renders != null && !renders.isEmpty()) {
            // Reset drops tabs from an earlier call before the new ones are built.
            expandTabView.reset();
            ArrayList<View> tabViewList = new ArrayList<>();
            ArrayList<String> tabList = new ArrayList<>();
            for (int i = 0; i < renders.size(); i++) {
                TabViewRender render = renders.get(i);
                tabList.add(render.getLabel());
                // Tree view: the render's tree is flattened under a root Node with empty text and
                // value 0 into the list the popup shows.
                if (render.getViewType().equals(TabViewRender.TabViewRenderTypes.TREE_VIEW.name())) {
                    final String label = render.getLabel();
                    TreeNodeConverter converter = new TreeNodeConverter(render.getTreeNodes());
                    ArrayList<Node> children = new ArrayList<>();
                    converter.flattenTree(new Node("", 0), children);
                    final JSCallBack callBack = new JSCallBack();
                    callBack.setCallback(render.getCallback());
                    final NodeFilterView nodeView = new NodeFilterView(getContext());
                    nodeView.setDatas(children);
                    final int index = i;
                    nodeView.setOnSelectListener(new NodeFilterView.NodeSelectListener() {
                        @Override
                        public void onSelected(boolean closePop, ArrayList<Node> nodes) {
                            // Selections that keep the popup open are ignored; only a closing
                            // selection is reported to the page.
                            if (closePop) {
                                expandTabView.hidePopup();
                                List<TreeNode> treeNodeList = new ArrayList<TreeNode>();
                                for (Node node : nodes) {
                                    TreeNode treeNode = new TreeNode();
                                    treeNode.setId(node.getValue());
                                    treeNode.setName(node.getText());
                                    // Top-level nodes have no parent and are reported with
                                    // parentId 0.
                                    if (node.getParent() != null) {
                                        treeNode.setParentId(node.getParent().getValue());
                                    } else {
                                        treeNode.setParentId(0);
                                    }
                                    treeNodeList.add(treeNode);
                                }

                                String textPrompt;
                                String params;
                                // The tab shows at most the first two names; selecting A, B and C
                                // shows A,B in the primary color. Clearing the selection restores
                                // the label in the normal color and sends [].
                                if (!treeNodeList.isEmpty()) {
                                    textPrompt = treeNodeList.get(0).getName();
                                    if (treeNodeList.size() > 1) {
                                        textPrompt += "," + treeNodeList.get(1).getName();
                                    }
                                    expandTabView.setTabText(textPrompt, index, ResourceColors.primary);
                                    params = JSON.toJSONString(treeNodeList);
                                } else {
                                    expandTabView.setTabText(label, index, ResourceColors.normal);
                                    params = "[]";
                                }
                                // The same JSCallBack object is reused for every selection on this
                                // tab, so its params are overwritten each time.
                                callBack.setParams(params);
                                executeCallback(callBack);
                            }
                        }
                    });
                    tabViewList.add(nodeView);
                } else if (render.getViewType().equals(TabViewRender.TabViewRenderTypes.DEPARTMENT_VIEW.name())) {
                    final String label = render.getLabel();
                    final Node paramNode = new Node("", 0);
                    final ArrayList<Node> children = new ArrayList<>();
                    // Department nodes come from the local database through dbHelper, which exists
                    // only after initWebView has run.
                    final List<Node> departments = dbHelper.getDepartments(paramNode, children);
                    final JSCallBack callBack = new JSCallBack();
                    callBack.setCallback(render.getCallback());
                    final NodeFilterView nodeView = new NodeFilterView(getContext());
                    nodeView.setDatas(departments);
                    final int index = i;
                    nodeView.setOnSelectListener(new NodeFilterView.NodeSelectListener() {
                        @Override
                        public void onSelected(boolean closePop, ArrayList<Node> nodes) {
                            if (closePop) {
                                expandTabView.hidePopup();
                                List<SessionParams> paramList = new ArrayList<SessionParams>();
                                for (Node node : nodes) {
                                    SessionParams sessionParams = new SessionParams();
                                    // Each node becomes a SessionParams with its value as text and
                                    // its node text as label; no field name is set.
                                    sessionParams.setValue(String.valueOf(node.getValue()));
                                    sessionParams.setFieldLabel(node.getText());
                                    paramList.add(sessionParams);
                                }

                                String textPrompt;
                                String params;
                                if (!paramList.isEmpty()) {
                                    textPrompt = paramList.get(0).getFieldLabel();
                                    if (paramList.size() > 1) {
                                        textPrompt += "," + paramList.get(1).getFieldLabel();
                                    }
                                    expandTabView.setTabText(textPrompt, index, ResourceColors.primary);
                                    params = JSON.toJSONString(paramList);
                                } else {
                                    expandTabView.setTabText(label, index, ResourceColors.normal);
                                    params = "[]";
                                }
                                callBack.setParams(params);
                                executeCallback(callBack);
                            }
                        }
                    });
                    tabViewList.add(nodeView);
                } else if (render.getViewType().equals(TabViewRender.TabViewRenderTypes.REGION_VIEW.name())) {
                    final JSCallBack callBack = new JSCallBack();
                    callBack.setCallback(render.getCallback());
                    final RegionSelectView regionView = new RegionSelectView(getContext());
                    // Regions load on a background thread through RegionLoadTask, so the popup
                    // stays empty until the task delivers its list.
                    new RegionLoadTask(getContext(), regionView).execute();
                    final int index = i;
                    regionView.setOnSelectListener(new RegionSelectView.OnRegionSelectListener() {
                        @Override
                        public void onRegionSelected(int selectedPosition, RegionItem regionItem) {
                            expandTabView.hidePopup();
                            // Unlike the other tabs, a region choice always puts the region's name
                            // on the tab.
                            expandTabView.setTabText(regionItem.getName(), index, ResourceColors.primary);
                            SessionParams param = null;
                            // Types 0, 1 and 2 map to the field names province, city and district.
                            // A value of "0", or any other type, sends {} instead of a parameter;
                            // picking a province whose value is "0", for example, sends {}.
                            if (regionItem.getType() == 0) {
                                if (!"0".equals(regionItem.getValue())) {
                                    param = new SessionParams();
                                    param.setFieldName("province");
                                    param.setValue(regionItem.getValue());
                                    param.setFieldLabel(regionItem.getName());
                                }
                            } else if (regionItem.getType() == 1) {
                                if (!"0".equals(regionItem.getValue())) {
                                    param = new SessionParams();
                                    param.setFieldName("city");
                                    param.setValue(regionItem.getValue());
                                    param.setFieldLabel(regionItem.getName());
                                }
                            } else if (regionItem.getType() == 2) {
                                if (!"0".equals(regionItem.getValue())) {
                                    param = new SessionParams();
                                    param.setFieldName("district");
                                    param.setValue(regionItem.getValue());
                                    param.setFieldLabel(regionItem.getName());
                                }
                            }
                            String params = param != null ? JSON.toJSONString(param) : "{}";
                            callBack.setParams(params);
                            executeCallback(callBack);
                        }
                    });
                    tabViewList.add(regionView);
                } else if (render.getViewType().equals(TabViewRender.TabViewRenderTypes.COMPLEX_VIEW.name())) {
                    final String label = render.getLabel();
                    final JSCallBack callBack = new JSCallBack();
                    callBack.setCallback(render.getCallback());
                    final FilterFormView formView = new FilterFormView(getContext());
                    formView.setFields(render.getViewFieldList());
                    final int index = i;
                    formView.setOnSelectListener(new FilterFormView.OnSubmitListener() {
                        @Override
                        public void onSubmit(List<ViewField> data) {
                            expandTabView.hidePopup();
                            List<SessionParams> paramList = new ArrayList<SessionParams>();
                            for (ViewField viewField : data) {
                                // Fields with an empty callback value are left out, so a form with
                                // nothing filled in sends [].
                                if (!TextUtils.isEmpty(viewField.getCallBackValue())) {
                                    SessionParams sessionParams = new SessionParams();
                                    sessionParams.setValue(viewField.getCallBackValue());
                                    sessionParams.setFieldLabel(viewField.getLabel());
                                    sessionParams.setFieldName(viewField.getName());
                                    paramList.add(sessionParams);
                                }
                            }
                            String params;
                            if (!paramList.isEmpty()) {
                                expandTabView.setTabText(label, index, ResourceColors.primary);
                                params = JSON.toJSONString(paramList);
                            } else {
                                expandTabView.setTabText(label, index, ResourceColors.normal);
                                params = "[]";
                            }
                            callBack.setParams(params);
                            executeCallback(callBack);
                        }
                    });
                    tabViewList.add(formView);
                } else if (render.getViewType().equals(TabViewRender.TabViewRenderTypes.LIST_VIEW.name())) {
                    final JSCallBack callBack = new JSCallBack();
                    callBack.setCallback(render.getCallback());
                    final FieldTabView listView = new FieldTabView(getContext());
                    listView.setDatas(render.getViewFieldList());
                    final int index = i;
                    listView.setOnSelectListener(new FieldTabView.FieldSelectListener() {
                        @Override
                        public void onSelected(int checkedId, ViewField viewField) {
                            expandTabView.hidePopup();
                            expandTabView.setTabText(listView.getShowText(), index, ResourceColors.primary);
                            if (callBack != null) {
                                SessionParams sessionParams = new SessionParams();
                                sessionParams.setFieldName(viewField.getName());
                                sessionParams.setFieldLabel(viewField.getLabel());
                                sessionParams.setValue(viewField.getValue());
                                String params = JSON.toJSONString(sessionParams);
                                callBack.setParams(params);
                                executeCallback(callBack);
                            }
                        }
                    });
                    tabViewList.add(listView);
                } else if (render.getViewType().equals(TabViewRender.TabViewRenderTypes.TAG_VIEW.name())) {
                    final String label = render.getLabel();
                    final JSCallBack callBack = new JSCallBack();
                    callBack.setCallback(render.getCallback());
                    final TagFilterView tagFilterView = new TagFilterView(getContext(), render.getTagTypes());
                    final int index = i;
                    tagFilterView.setOnSelectListener(new TagFilterView.TagConfirmListener() {
                        @Override
                        public void onSelected(List<Tag> selectedTags) {
                            expandTabView.hidePopup();
                            String params;
                            if (!selectedTags.isEmpty()) {
                                String firstTag = selectedTags.get(0).getValue();
                                if (selectedTags.size() > 1) {
                                    firstTag += "," + selectedTags.get(1).getValue();
                                }
                                expandTabView.setTabText(firstTag, index, ResourceColors.primary);
                                params = JSON.toJSONString(selectedTags);
                            } else {
                                expandTabView.setTabText(label, index, ResourceColors.normal);
                                params = "[]";
                            }
                            callBack.setParams(params);
                            executeCallback(callBack);
                        }
                    });
                    tabViewList.add(tagFilterView);
                }
            }
            // Labels and views are passed as two parallel lists indexed by tab position.
            expandTabView.setTabs(tabList, tabViewList);
            expandTabView.setVisibility(View.VISIBLE);
        } else {
            expandTabView.reset();
            expandTabView.setVisibility(View.GONE);
        }
    }

    @Override
    public void postData(String authUrl, String authToken, String actionId,
                         JSCallBack jsCallBack, String content, String jsonFiles) {
        if (TextUtils.isEmpty(actionId) || TextUtils.isEmpty(content) || jsCallBack == null) {
            return;
        }
        final SessionRpcCallback callback = new SessionRpcCallback(this, jsCallBack);
        AppSessionBoard.AppSessionRequest.Builder builder = AppSessionBoard.AppSessionRequest.newBuilder();
        builder.setSequence(UUID.randomUUID().toString());
        builder.setRequestMapping(actionId);
        builder.setAuthToken(authToken);
        builder.setContent(content);
        // jsonFiles is a JSON array of Files groups. A group without a field name or without items
        // is skipped.
        if (!TextUtils.isEmpty(jsonFiles)) {
            List<Files> fileArray = JSON.parseArray(jsonFiles, Files.class);
            if (fileArray != null && !fileArray.isEmpty()) {
                List<AppSessionBoard.SessionFile> sessionList = new ArrayList<AppSessionBoard.SessionFile>(fileArray.size());
                for (Files file : fileArray) {
                    List<FileItem> items = file.getItems();
                    if (TextUtils.isEmpty(file.getFieldName()) || items == null || items.isEmpty()) {
                        continue;
                    }
                    AppSessionBoard.SessionFile.Builder sessionFile = AppSessionBoard.SessionFile.newBuilder();
                    sessionFile.setFieldName(file.getFieldName());
                    List<AppSessionBoard.SessionFileItem> itemList = new ArrayList<AppSessionBoard.SessionFileItem>();
                    for (FileItem fileItem : items) {
                        AppSessionBoard.SessionFileItem.Builder sessionItem = AppSessionBoard.SessionFileItem.newBuilder();
                        String filePath = fileItem.getFile();
                        if (filePath.startsWith("http://androidlocalimg")) {
                            filePath = filePath.replace("http://androidlocalimg", "");
                        }
                        File localFile = new File(filePath);
                        // Only existing files that FileUtils.isAppFile accepts are attached;
                        // others are skipped without notice.
                        if (!localFile.exists() || !FileUtils.isAppFile(getActivity(), localFile)) {
                            continue;
                        }
                        try {
                            sessionItem.setType(fileItem.getType());
                            FileInputStream input = new FileInputStream(filePath);
                            try {
                                // The whole file is read into memory as one ByteString. The stream
                                // is closed even if reading fails, and an IOException drops only
                                // this item.
                                sessionItem.setFile(ByteString.readFrom(input));
                            } finally {
                                input.close();
                            }
                            itemList.add(sessionItem.build());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // A group whose items were all skipped is still sent, with an empty item list.
                    sessionFile.addAllItems(itemList);
                    sessionList.add(sessionFile.build());
                }
                builder.addAllSessionFiles(sessionList);
            }
        }
        // The request is handed to HttpPostUtils together with the callback, and this method
        // returns without waiting for the reply.
        HttpPostUtils.getInstance().submit(authUrl, builder.build(), callback);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // Hides the loading indicator and reloads whatever URL the WebView reports now, not the
        // stored url field.
        if (webView != null) {
            if (jsBridge != null) {
                jsBridge.hideLoading();
            }
            String curUrl = webView.getUrl();
            webView.loadUrl(curUrl);
        }
    }

    @Override
    public void selectDate(final JSCallBack jsCallBack) {
        // The dialog writes its result into a throwaway TextView. The overridden onTextChanged
        // picks up each non-empty text and sends it to the page as a JSON string, so the text abc
        // arrives as "abc".
        new DateTimePickerDialog(getActivity(), null, jsCallBack.getParams()).showFor(new TextView(getActivity()) {
            @Override
            protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                if (text.length() > 0) {
                    executeCallback(new JSCallBack(jsCallBack.getCallback(), JSON.toJSONString(text.toString())));
                }
            }
        });
    }

    @Override
    public void setTopMenus(List<TopMenu> menus) {
        // Runs only while the toolbar is visible, and it relies on the toolbar's first child being
        // its ActionMenuView.
        if (toolbar.getVisibility() == View.VISIBLE) {
            ActionMenuView navMenu = (ActionMenuView) toolbar.getChildAt(0);
            Menu barMenu = navMenu.getMenu();
            // Clearing first means each call replaces the previous menus; a null list just removes
            // them.
            barMenu.clear();
            if (menus != null) {
                for (int i = 0; i < menus.size(); i++) {
                    final TopMenu topMenu = menus.get(i);
                    // Menus without a name are skipped.
                    if (!TextUtils.isEmpty(topMenu.getName())) {
                        final MenuItem menuItem = barMenu.add(topMenu.getName());
                        if (!TextUtils.isEmpty(topMenu.getIcon())) {
                            // Glide fetches the icon asynchronously and sets it on the item once
                            // it is ready.
                            Glide.with(ResourceUtils.getContext()).load(topMenu.getIcon())
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                                            menuItem.setIcon(resource);
                                        }
                                    });
                        }
                        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (topMenu.getCallback() != null) {
                                    // The callback is run as raw script text after javascript:,
                                    // without the try/catch that executeCallback adds.
                                    executeJs("javascript:" + topMenu.getCallback());
                                }
                                return true;
                            }
                        });
                        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                }
            }
        }
    }

    @Override
    public void showPictures(final ViewPicBean picBean) {
        String[] imgUrls = picBean.getImages().toArray(new String[picBean.getImages().size()]);
        if (imgUrls != null && imgUrls.length != 0) {
            for (int i = 0; i < imgUrls.length; i++) {
                if (imgUrls[i].startsWith("http://androidlocalimg")) {
                    imgUrls[i] = imgUrls[i].replace("http://androidlocalimg", "");
                }
            }
            Integer current = picBean.getCurrent();
            // current is the index of the image the preview opens at.
            ImagePreviewPopup popLayout = new ImagePreviewPopup(getActivity(), imgUrls, current);
            popLayout.showAtLocation(createDivider().getRootView(), Gravity.TOP, 0, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state takes precedence over arguments: the keys written by onSaveInstanceState are
        // read back, including url. A new instance gets a fresh uuid and its height from the
        // arguments, defaulting to -1.
        if (savedInstanceState != null) {
            token = savedInstanceState.getString("token");
            parentId = savedInstanceState.getString("parentId");
            uuid = savedInstanceState.getString("id");
            height = savedInstanceState.getInt("height", -1);
            url = savedInstanceState.getString("url");
            scrollPosition = savedInstanceState.getInt("EXTRA_SCROLL_POSITION");
        } else {
            uuid = UUID.randomUUID().toString();
            Bundle bundle = getArguments();
            if (bundle != null) {
                height = bundle.getInt("height", -1);
            }

        }
        rootView = inflater.inflate(ResourceLayouts.webViewFragment, container, false);
        if (url == null) {
            //只作为此实例的占位view
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        expandTabView = (ExpandTabView) rootView.findViewById(ResourceIds.expandTabView);
        toolbar = (Toolbar) rootView.findViewById(ResourceIds.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(ResourceColors.primary));
        final MainActivity activity = (MainActivity) getActivity();
        // A back icon appears when this page has a parent or the activity has a back URL. Tapping
        // it opens a new MainActivity at the back URL, with the token and database URL, when one
        // exists, and always finishes the current activity.
        if (parentId != null || activity.getBackUrl() != null) {
            toolbar.setNavigationIcon(ResourceDrawables.backIcon);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity.getBackUrl() != null) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("url", activity.getBackUrl());
                        intent.putExtra("token", token);
                        intent.putExtra("databaseUrl", activity.getDatabaseUrl());
                        getActivity().startActivity(intent);
                    }
                    activity.finish();
                }
            });
        }
        webView = (ScrollWebView) rootView.findViewById(ResourceIds.webView);
        refreshLayout = (CustomSwipeRefreshLayout) rootView.findViewById(ResourceIds.refreshLayout);
        refreshLayout.setEnabled(false);
        if (height >= 0) {
            //隐藏当前WebView的默认导航bar
            toolbar.setVisibility(View.GONE);
            // With a fixed height, the refresh layout is sized to it, and a click that reaches the
            // root view finishes the activity.
            ViewGroup.LayoutParams layoutParams = refreshLayout.getLayoutParams();
            layoutParams.height = height;
            refreshLayout.setLayoutParams(layoutParams);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        if (webView != null) {
            // A recreated fragment restores the WebView's saved history instead of loading url
            // again; initWebView then configures the view in both cases.
            if (savedInstanceState != null) {
                Logger.verbose("WebViewFragment", "Fragment实例被销毁重建:" + savedInstanceState.keySet());
                webView.restoreState(savedInstanceState);
            } else {
                Logger.verbose("WebViewFragment", "全新Fragment:" + url);
                webView.loadUrl(url);
            }
        }
        initWebView();
        return rootView;
    }

    @Override
    public void setFooterItems(List<FooterItem> footerItems) {
        // Footer items go to the host MainActivity with true as the second argument; any exception
        // is printed and swallowed.
        try {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof MainActivity) {
                ((MainActivity) activity).setFooterItems(footerItems, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches and destroys the WebView and nulls the field, which turns executeJs,
        // executeCallback and loadUrlWithLoading into no-ops afterwards; the database helper is
        // closed as well.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    /**
     * Handles navigation, loading errors and request interception for this fragment's WebView.
     */
    class WebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.info("WebViewFragment", "onPageFinished:url=" + url);
            // On later finishes it tells the page it resumed, runs the page-finish callback,
            // restores the saved scroll and calls the page's onPageFinished. Each of these scripts
            // is wrapped in try/catch, so a missing function is ignored.
            if (pageFinished) {
                resumed = true;
                if (resumed) {
                    String script = "javascript:try{App.onResume()}catch(e){};";
                    executeJs(script);
                }
                if (pageFinishCallBack != null) {
                    Logger.info("WebViewFragment", "onPageFinished:url=" + WebViewFragment.this.url);
                    Logger.info("WebViewFragment", "onPageFinished:pageFinishJsCall=" + pageFinishCallBack.getCallback());
                    executeCallback(pageFinishCallBack);
                }
                if (scrollPosition != 0) {
                    // The scroll is posted to run 250 ms later on the calling thread's looper.
                    // Resetting scrollPosition to 0 makes it happen only once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                webView.scrollTo(0, scrollPosition);
                                scrollPosition = 0;
                            }
                        }
                    }, 250);
                }
                executeJs("javascript:try{onPageFinished()}catch(e){};");
            } else {
                //第一次回调只记录标志，之后的回调才执行页面脚本
                pageFinished = true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Hides the bridge's loading indicator at the start of every page load.
            jsBridge.hideLoading();
            super.onPageStarted(view, url, favicon);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view,
                                    int errorCode, String description, String failingUrl) {
            Logger.debug("WebViewFragment", "onReceivedError:errorCode-" + errorCode + ":" + description);
            // Only host lookup, connect, timeout and proxy-auth failures swap in the bundled error
            // page, with about:blank loaded first to clear the failed page. Other error codes are
            // only logged.
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
                    || errorCode == WebViewClient.ERROR_CONNECT
                    || errorCode == WebViewClient.ERROR_TIMEOUT
                    || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION) {
                view.loadUrl("about:blank");
                view.loadUrl("file:///android_asset/error.html");
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only main-frame HTTP errors replace the page; failed subresources leave it as it is.
            if (request.isForMainFrame()) {
                view.loadUrl("about:blank");
                view.loadUrl("file:///android_asset/error.html");
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Logger.verbose("WebViewFragment", "shouldInterceptRequest:url=" + url);
            // Favicon requests get an empty PNG response with no stream, so nothing is fetched.
            // The check ignores the case of the URL.
            if (url.toLowerCase().endsWith("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null, null);
                } catch (Exception e) {
                    Logger.error("WebViewFragment", "shouldInterceptRequest:", e);
                }
            } else if (url.startsWith("http://androidlocalimg")) {
                // URLs with the local-image prefix are served from the device file system.
                return localImageResponse(view.getContext(), url);
            }
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * 本地图片通过该前缀映射到应用目录下的文件路径；目录外或不存在的文件给出空图片
         */
        private WebResourceResponse localImageResponse(Context context, String url) {
            File file = new File(url.replace("http://androidlocalimg", ""));
            if (!FileUtils.isAppFile(context, file)) {
                return new WebResourceResponse("image/png", null, null);
            }
            try {
                // The open stream is handed to the WebView as the response body. A file that
                // vanished after the check also gets an empty image.
                return new WebResourceResponse("image/png", "utf-8", new FileInputStream(file));

            } catch (FileNotFoundException e) {
                return new WebResourceResponse("image/png", null, null);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Logger.verbose("WebViewFragment", "shouldInterceptRequest:url=" + request.getUrl().toString());
            String url = request.getUrl().toString();
            // This overload checks only the URL path for favicons and leaves main-frame requests
            // alone; both overloads share localImageResponse.
            if (!request.isForMainFrame() && request.getUrl().getPath().endsWith("/favicon.ico")) {
                try {
                    return new WebResourceResponse("image/png", null, null);
                } catch (Exception e) {
                    Logger.error("WebViewFragment", "shouldInterceptRequest:", e);
                }
            } else if (url.startsWith("http://androidlocalimg")) {
                return localImageResponse(view.getContext(), url);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.info("WebViewFragment", "shouldOverrideUrlLoading:url=" + url);
            // Every link opens in this same WebView and its URL is recorded through setUrl;
            // returning true stops the default handling after the manual load.
            setUrl(url);
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Feeds load progress to the refresh spinner and, on older releases, turns error titles into
     * the error page.
     */
    class ChromeClient extends WebChromeClient {

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Supplies the bundled poster image shown before a video plays; it needs the fragment
            // to be attached to an activity.
            return BitmapFactory.decodeResource(getActivity().getResources(), ResourceDrawables.defaultVideoPoster);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The spinner shows while progress is below 100 and hides once it reaches 100.
            refreshLayout.setRefreshing(newProgress != 100);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Logger.warning("WebViewFragment", "onReceivedTitle:" + title);
            if (TextUtils.isEmpty(title)) {
                return;
            }
            // Below Android M the platform does not deliver onReceivedHttpError, so error pages
            // are detected by title instead. A title containing one of these codes or the word
            // Error, such as Server 502, loads the error page.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404")
                        || title.contains("500")
                        || title.contains("502")
                        || title.contains("503")
                        || title.contains("504")
                        || title.contains("Error")) {
                    view.loadUrl("about:blank");
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }
    }

    class WebScrollListener implements ScrollWebView.ScrollListener {

        @Override
        public void onTop(int clampedX, int clampedY, int scrollX, int scrollY) {

        }

        @Override
        public void onBottom(int clampedX, int clampedY, int scrollX, int scrollY) {

        }

        @Override
        public void onScrolling(int clampedX, int clampedY, int scrollX, int scrollY) {

        }
    }

    /**
     * Loads the region list from CityDatabase on a background thread, then hands it to the region
     * view on the UI thread in onPostExecute.
     */
    private class RegionLoadTask extends AsyncTask<Void, Void, List<RegionItem>> {

        private Context context;
        private RegionSelectView regionView;

        public RegionLoadTask(Context context, RegionSelectView regionView) {
            this.context = context;
            this.regionView = regionView;
        }

        @Override
        protected List<RegionItem> doInBackground(Void... params) {

            return CityDatabase.getInstance(context).getRegionList();
        }

        @Override
        protected void onPostExecute(List<RegionItem> regions) {
            regionView.setDatas(regions);
        }
    }
}
