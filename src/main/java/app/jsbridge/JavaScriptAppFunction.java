/*
 * Exposes native Android actions to page script in a WebView: dialogs, navigation, file access,
 * media, maps, global variables and layout changes such as the title, tabs and menus. The WebView
 * invokes each annotated method on a background thread, not the main thread, so most methods hand
 * their UI work to runOnUiThread. JSON from the page is usually parsed first, on the calling
 * thread, so a parse failure is caught there and shown as a toast. Layout and callback work goes
 * through the MainActivityView interface. The loading dialog, the audio recorder and its popup are
 * instance fields shared across calls, so showLoading pairs with hideLoading or close, and
 * startSpeak with cancelSpeak.
 */
package app.jsbridge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.webkit.JavascriptInterface;

import app.ResourceLayouts;
import c.a.a.activity.ActivityStack;

import app.helper.AttachmentManager;
import app.helper.BaiduFaceLauncher;
import app.helper.BitmapUtils;
import app.helper.CameraUtils;
import app.helper.CoordinateConverter;
import app.helper.FileUtils;
import app.helper.QChatLauncher;
import app.helper.ToastUtils;
import app.helper.VideoPicker;
import app.helper.WifiHelper;
import app.preview.LoadingPopup;
import app.preview.MessageDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import io.onemore.h5.activity.MainActivity;
import io.onemore.h5.bean.BaiduFaceParams;
import io.onemore.h5.bean.FooterItem;
import io.onemore.h5.bean.JSCallBack;
import io.onemore.h5.bean.QChatParams;
import io.onemore.h5.bean.SelectImgParams;
import io.onemore.h5.bean.SelectVideoParams;
import io.onemore.h5.bean.TopMenu;
import io.onemore.h5.bean.ViewPicBean;
import io.onemore.h5.bean.WifiEntity;
import io.onemore.h5.upgrades.VersionManager;
import io.onemore.h5.widget.TimeProgressDialog;
import io.onemore.h5.widget.tab.bean.TabViewRender;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

public class JavaScriptAppFunction {

    private static final String TAG = "JavaScriptAppFunction";
    /**
     * js方法无返回值默认值
     */
    private static final String JS_DEFAULT_VAL = "undefined";

    /**
     * The page that owns this bridge. Intents, dialogs, results and the global-variable store all
     * go through it.
     */
    private MainActivity activity;
    private MainActivityView javaScriptAppCall; //js调用的方法通过该接口间接调用
    /**
     * Built lazily by the first showLoading call and reused after that. hideLoading and close only
     * dismiss it, so a later showLoading shows the same instance again.
     */
    private TimeProgressDialog mProgressDialog;

    /**
     * The recording directory is fixed once here to the app cache directory, and startSpeak
     * resolves every file name against it.
     */
    public JavaScriptAppFunction(MainActivity activity, MainActivityView javaScriptAppCall) {
        this.activity = activity;
        this.javaScriptAppCall = javaScriptAppCall;
        this.recordDir = activity.getCacheDir().getAbsolutePath();
    }

    /**
     * getPackageInfo throws NameNotFoundException when no package has this name, which becomes
     * false. Any other outcome counts as installed.
     */
    private boolean isInstallPackage(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static final int REQ_CAMERA = 77;

    /**
     * 二维码扫描
     */
    @JavascriptInterface
    public void QRScan() {
        // The scanner must start from the main thread. The ZXing display setup runs before the
        // intent is built, and the scan result returns to the activity under request code 3000.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.uuzuche.lib_zxing.activity.ZXingLibrary.initDisplayOpinion(activity);
                Intent intent = new Intent(activity, CaptureActivity.class);
                activity.disableExitTip();
                activity.startActivityForResult(intent, 3000);
            }
        });
    }

    @JavascriptInterface
    public void alert(final String message) {
        // A dialog can only be created on the main thread. This version has only a confirm button:
        // the cancel button is hidden after show and before the text is set.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d(TAG, "alert:" + message);
                    MessageDialog messageDialog = new MessageDialog(activity);
                    messageDialog.show();
                    messageDialog.hideCancelButton();
                    messageDialog.setMessage(message);
                } catch (Exception e) {
                    ToastUtils.showToast(activity, e.getMessage());
                }
            }
        });
    }

    /**
     * Passes the page's flag straight to setFinishing on the activity and logs it.
     */
    @JavascriptInterface
    public void allowPause(boolean allowPause) {
        try {
            Log.d(TAG, "allowPause=" + allowPause);
            activity.setFinishing(allowPause);
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * An empty or null string does nothing. The params are parsed on the calling thread, and only
     * the launch moves to the main thread, so a malformed string ends as a toast before any UI
     * work starts.
     */
    @JavascriptInterface
    public void baiduFace(final String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                final BaiduFaceParams baiduFaceParams = JSON.parseObject(json, BaiduFaceParams.class);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaiduFaceLauncher.launch(activity, baiduFaceParams);
                    }
                });
            } catch (final Exception e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(activity, e.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Returns the file's bytes as Base64 text, or "" on any failure. Base64.DEFAULT inserts line
     * breaks, so a large file comes back as several lines; for example, 3 bytes give 4 characters
     * with no break.
     */
    @JavascriptInterface
    public String base64File(String fileSrc) {
        String base64FileString = "";
        try {
            File file = new File(fileSrc);
            // Paths outside the app's own storage, as FileUtils.isAppFile judges them, are
            // rejected through the same catch as a missing file, so the page gets "" either way.
            if (!FileUtils.isAppFile(activity, file)) {
                throw new FileNotFoundException(fileSrc);
            }
            FileInputStream inputFile = new FileInputStream(file);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n = 0;
            // The stream is closed in finally, so a read error still releases the file before the
            // outer catch turns the error into a toast.
            try {
                while ((n = inputFile.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, n);
                }
            } finally {
                inputFile.close();
            }

            byte[] result = byteArrayOutputStream.toByteArray();

            base64FileString = Base64.encodeToString(result, Base64.DEFAULT);
        } catch (final Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(activity, e.getMessage());
                }
            });
        }

        return base64FileString;
    }

    @JavascriptInterface
    public void callHostPlugin(String className){
    }

    @JavascriptInterface
    public String callHostPlugin(String className, String methodName, String paramsString){
        try {
            Log.d(TAG, "callHostPlugin:" + className + "," + methodName + "," + paramsString);
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
        return null;
    }

    /**
     * Shared by startSpeak and cancelSpeak. It holds the recorder from the latest startSpeak call
     * until another start replaces it.
     */
    private MediaRecorder recorder;

    /**
     * Ends the recording that startSpeak began, in this order: hide the popup, then stop, reset
     * and release. Stop throws if the recorder never started or recorded nothing, and that error
     * is shown as a toast.
     */
    @JavascriptInterface
    public void cancelSpeak() {
        Log.d(TAG, "cancelSpeak");
        try {
            recordPopup.dismiss();
            recorder.stop();
            recorder.reset();
            recorder.release();
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * Hands the page's version string and force flag to the activity's checkVersion on the main
     * thread.
     */
    @JavascriptInterface
    public void checkNewVersion(final String version, final boolean force) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.checkVersion(version, force);
                } catch (Exception e) {
                    ToastUtils.showToast(activity, e.getMessage());
                }
            }
        });
    }

    /**
     * Closes the current page. An open loading dialog is dismissed first, so the window is not
     * leaked when the activity finishes.
     */
    @JavascriptInterface
    public void close() {
        try {
            Log.d(TAG, "close");
            // A separate try, so a failure while dismissing the dialog still lets finish run.
            try {
                if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
                    this.mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                ToastUtils.showToast(activity, e.getMessage());
            }
            activity.finish();
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * Puts the page's text under the extra "pageResult" on the activity's own intent and returns
     * it with RESULT_OK. Only an activity that started this page with startActivityForResult
     * receives it.
     */
    @JavascriptInterface
    public void closeForResult(String result) {
        Intent intent = activity.getIntent();
        Bundle bundle = new Bundle();
        bundle.putString("pageResult", result);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Finishes the page that opened this one, if the activity knows of one. The current page stays
     * open.
     */
    @JavascriptInterface
    public void closeParent() {
        try {
            Log.d(TAG, "closeParent");
            if (activity.getParentActivity() != null) {
                activity.getParentActivity().finish();
            }
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * Expects JSON with message, callback and params keys. Pressing confirm runs the callback in
     * the page through javaScriptAppCall. Nothing is sent back on cancel.
     */
    @JavascriptInterface
    public void confirm(final String jsonObject) {
        try {
            Log.d(TAG, "confirm:" + jsonObject);
            final JSONObject jsonData = JSON.parseObject(jsonObject);
            JSCallBack callBack = new JSCallBack();
            // Adding "" turns each value into text, so a missing key becomes the four-letter
            // string null, not a Java null.
            callBack.setCallback(jsonData.get("callback") + "");
            callBack.setParams(jsonData.get("params") + "");
            MessageDialog messageDialog = new MessageDialog(activity, new MessageDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The listener may fire off the main thread, so the callback is posted there
                    // before it touches the page.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (javaScriptAppCall != null) {
                                javaScriptAppCall.executeCallback(callBack);
                            }
                        }
                    });
                }
            });
            messageDialog.show();
            messageDialog.setMessage((String) jsonData.get("message"));
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * 删除文件
     *
     * @param fileNameOrPath 文件名或文件夹
     */
    @JavascriptInterface
    public void deleteFile(final String fileNameOrPath) {
        // Null or empty input is ignored, and so are files outside the app's storage. File.delete
        // does not recurse, so a folder goes only when it is empty, and the boolean result is
        // dropped.
        if (!TextUtils.isEmpty(fileNameOrPath)) {
            File file = new File(fileNameOrPath);
            if (file.exists() && FileUtils.isAppFile(activity, file)) {
                file.delete();
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. It does not place the call.
     */
    @JavascriptInterface
    public void dial(final String phone) {
        try {
            Log.d(TAG, "dial:" + phone);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    // resolveActivity is null when nothing on the device handles tel: URIs.
                    // Starting the intent anyway would throw ActivityNotFoundException.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.disableExitTip();
                        activity.startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * Despite the parameter name, the flag is passed to setRefreshEnabled, so true turns
     * pull-to-refresh on and false turns it off.
     */
    @JavascriptInterface
    public void dragRefresh(final boolean loading) {
        try {
            Log.d(TAG, "dragRefresh");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (javaScriptAppCall != null) {
                        javaScriptAppCall.setRefreshEnabled(loading);
                    }
                }
            });

        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    @JavascriptInterface
    public boolean fileExist(String fileSrc) {
        try {
            if (TextUtils.isEmpty(fileSrc)) {
                return false;
            }
            // replace removes every occurrence of the prefix, not only a leading one.
            fileSrc = fileSrc.replace("http://androidlocalimg", "");
            File file = new File(fileSrc);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
        return true;
    }

    /**
     * Reads from the activity's global-variable store, which put writes and remove clears. Every
     * page of this activity can see these values.
     */
    @JavascriptInterface
    public String get(String key) {
        try {
            return activity.getGlobalVariable(key);
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }

        return null;
    }

    /**
     * 获取连接的Wifi信息
     *
     * @return WIFI参数
     */
    @JavascriptInterface
    public String getCurrentWifi() {
        // When no Wi-Fi network is connected, WifiHelper returns null and the page gets "{}".
        // Otherwise it gets the entity as JSON.
        WifiEntity wifiEntity = WifiHelper.getInstance(activity).getConnectedWifi();
        return wifiEntity != null ? JSON.toJSONString(wifiEntity) : "{}";
    }

    /**
     * 获取设备型号信息
     *
     * @return 设备型号
     */
    @JavascriptInterface
    public String getDeviceModel() {
        // Returns "{}" when there is no view interface or when the lookup throws. A caught error
        // is shown on the main thread.
        try {
            if (javaScriptAppCall != null) {
                return javaScriptAppCall.getDeviceModel();
            }
        } catch (final Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(activity, e.getMessage());
                }
            });
        }
        return "{}";
    }

    /**
     * 获取带过来的额外参数
     *
     * @return 额外参数
     */
    @JavascriptInterface
    public String getExtraParams() {
        // Returns what openNew placed under "extraParams" when it started this page, or "" when
        // nothing was passed.
        String strParams = activity.getIntent().getStringExtra("extraParams");
        return TextUtils.isEmpty(strParams) ? "" : strParams;
    }

    /**
     * Starts the activity's location request on the main thread. Nothing is returned here.
     */
    @JavascriptInterface
    public void getLocation() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.requestLocation();
            }
        });
    }

    @JavascriptInterface
    public String getUrl() {
        try {
            // getCurrentUrl is called once for the log and once for the return. An error, such as
            // a null view interface, returns null.
            Log.d(TAG, "getUrl:" + javaScriptAppCall.getCurrentUrl());
            return javaScriptAppCall.getCurrentUrl();
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }

        return null;
    }

    @JavascriptInterface
    public String getVersion() {
        // "{}" stays the answer if VersionManager or serialization throws.
        String version = "{}";
        try {
            version = JSON.toJSONString(VersionManager.getCurrentVersion(activity));
        } catch (final Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(activity, e.getMessage());
                }
            });
        }

        return version;
    }

    /**
     * Only dismisses the dialog. The instance is kept for showLoading to reuse, and a call before
     * any showLoading does nothing.
     */
    @JavascriptInterface
    public void hideLoading() {
        try {
            Log.d(TAG, "hideLoading");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    @JavascriptInterface
    public void interceptTouchEvent(boolean flag) {
        try {
            Log.d(TAG, "interceptTouchEvent:" + flag);
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * className must be a fully qualified activity class in this app. It is started under request
     * code 1000, with jsonParams as the extra "jsonParams".
     */
    @JavascriptInterface
    public boolean openActivity(final String className, final String jsonParams) {
        if (TextUtils.isEmpty(className)) {
            return false;
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent();
                        intent.setClassName(activity, className);
                        intent.putExtra("jsonParams", jsonParams);
                        activity.disableExitTip();
                        activity.startActivityForResult(intent, 1000);
                    } catch (final Exception e) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(activity, e.getMessage());
                            }
                        });
                    }
                }
            });
        }
        // true only means the start was posted. A failure inside the Runnable, such as an unknown
        // class, appears only as a toast.
        return true;
    }

    @JavascriptInterface
    public void openAttachment(final String url, final String fileName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AttachmentManager(activity).openAttachment(url, fileName);
            }
        });
    }

    @JavascriptInterface
    public boolean openBaiduMap(double slat, double slon, String sname, double dlat, double dlon, String dname) {
        try {
            // Builds an intent from Android's intent-URI form, where the part after #Intent sets
            // the scheme and the target package. The origin and destination coordinates and names
            // are joined into the query as given.
            Intent intent = Intent.parseUri("intent://map/direction?origin=latlng:" + slat + "," + slon + "|name:" + sname + "&destination=latlng:" + dlat + "," + dlon + "|name:" + dname + "&mode=driving|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
            // Without this check, starting the intent would fail when the app is missing. false
            // tells the page to offer something else. A parse failure also returns false.
            if (isInstallPackage("com.baidu.BaiduMap")) {
                activity.disableExitTip();
                activity.startActivity(intent);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * The page sends coordinates in BD-09 form. They are converted to GCJ-02 before they go into
     * the androidamap URI.
     */
    @JavascriptInterface
    public boolean openGaoDeMap(double dlat, double dlon, String dname) {
        try {
            double[] gcj02 = CoordinateConverter.bd09ToGcj02(dlat, dlon);  // 百度转高德
            final StringBuilder sb = new StringBuilder();
            sb.append("androidamap://viewMap?sourceApplication=XX");
            sb.append("&poiname=" + dname);
            // bd09ToGcj02 returns latitude at index 0 and longitude at index 1, matching the lat
            // and lon query keys.
            sb.append("&lat=" + gcj02[0]);
            sb.append("&lon=" + gcj02[1]);
            sb.append("&dev=0");
            if (isInstallPackage("com.autonavi.minimap")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
                intent.setPackage("com.autonavi.minimap");
                activity.disableExitTip();
                activity.startActivity(intent);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens another MainActivity for a new page under request code 1000. The new page inherits
     * this page's token and database URL and records this page's id as its parent.
     */
    @JavascriptInterface
    public void openNew(final String pageSrc, final String extraParams) {
        Log.d(TAG, "openNew:" + pageSrc);
        try {
            Log.d(TAG, "openModal:" + pageSrc + ",-1");
            Intent intent = new Intent(activity, MainActivity.class);
            // Double quotes are stripped, so a JSON-quoted value such as "\"/a.html\"" loads as
            // /a.html.
            intent.putExtra("url", pageSrc.replace("\"", ""));
            intent.putExtra("parentId", activity.getPageId());
            intent.putExtra("token", activity.getToken());
            intent.putExtra("databaseUrl", activity.getDatabaseUrl());
            intent.putExtra("height", -1);
            // The extra is set only when present, so getExtraParams on the new page sees either
            // this text or "".
            if (!TextUtils.isEmpty(extraParams)) {
                intent.putExtra("extraParams", extraParams);
            }
            activity.disableExitTip();
            activity.startActivityForResult(intent, 1000);
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * Same flow as baiduFace: empty input is ignored, the params are parsed on the calling thread
     * and QChatLauncher runs on the main thread.
     */
    @JavascriptInterface
    public void openQChat(final String qChatString) {
        if (!TextUtils.isEmpty(qChatString)) {
            try {
                final QChatParams qChatParams = JSON.parseObject(qChatString, QChatParams.class);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        QChatLauncher.launch(activity, qChatParams);
                    }
                });
            } catch (final Exception e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(activity, e.getMessage());
                    }
                });
            }
        }
    }

    /**
     * 跳往Wifi设置页
     */
    @JavascriptInterface
    public void openWifiSetting() {
        // Opens the system Wi-Fi settings through WifiHelper. Nothing is returned to the page.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WifiHelper.getInstance(activity).openWifiSettings();
            }
        });
    }

    @JavascriptInterface
    public void playVideo(final String videoPath) {
        if (!TextUtils.isEmpty(videoPath)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent videoIntent = new Intent(Intent.ACTION_VIEW);
                    videoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // A leading "/" marks a local file, which FileUtils attaches with the video
                    // type. Anything else, such as an https address, is parsed as a URI.
                    if (videoPath.startsWith("/")) {
                        File file = new File(videoPath);
                        FileUtils.setIntentDataAndType(activity, videoIntent, "video/*", file, false);
                    } else {
                        videoIntent.setDataAndType(Uri.parse(videoPath), "video/*");

                    }
                    activity.disableExitTip();
                    activity.startActivity(videoIntent);

                }
            });
        }

    }

    /**
     * 提交数据
     *
     * @param authUrl           提交地址
     * @param authToken         认证令牌
     * @param actionId          请求映射
     * @param postDataCallBack  回调JSON
     * @param content           内容
     * @param jsonFiles         附件JSON
     */
    @JavascriptInterface
    public void postData(final String authUrl, final String authToken, final String actionId,
                         String postDataCallBack, final String content, final String jsonFiles) {
        // Only the callback JSON is parsed here. The URL, token, action id, content and file JSON
        // go to the view interface as raw text on the main thread.
        try {
            final JSCallBack jsCallBack = JSON.parseObject(postDataCallBack, JSCallBack.class);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (javaScriptAppCall != null) {
                        javaScriptAppCall.postData(authUrl, authToken, actionId,
                                jsCallBack, content, jsonFiles);
                    }
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * 显示一个 prompt 提示弹窗
     */
    @JavascriptInterface
    public void prompt(final String message) {
        // Shows the message as a short toast on the main thread. No input dialog appears and
        // nothing is returned.
        Log.d(TAG, "prompt:" + message);
        try {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(activity, message);
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * Writes to the store that get reads. A later put with the same key is handled by
     * putGlobalVariable.
     */
    @JavascriptInterface
    public void put(String key, String value) {
        try {
            activity.putGlobalVariable(key, value);
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * Returns an image as a data URI wrapped in single quotes, such as
     * 'data:image/jpeg;base64,...'. Only paths with the local-image prefix are read. Any other
     * input, a missing file or an error gives "".
     */
    @JavascriptInterface
    public String readFile(String fileName) {
        try {
            Log.d(TAG, "readFile:" + fileName);
            if (fileName != null && fileName.startsWith("http://androidlocalimg")) {
                String localImage = fileName.replace("http://androidlocalimg", "");
                File file = new File(localImage);
                // The stripped path must exist and pass FileUtils.isAppFile, the same storage
                // check used by base64File and deleteFile.
                if (file.exists() && FileUtils.isAppFile(activity, file)) {
                    // The image is decoded downsampled, with 100 * 1024 passed as the limit, and
                    // then rotated by its EXIF angle. This keeps a camera photo upright in the
                    // page.
                    Bitmap bitmap = BitmapUtils.decodeSampled(localImage.replace("http://androidlocalimg", ""), 100 * 1024);
                    bitmap = BitmapUtils.rotate(bitmap, BitmapUtils.getExifRotation(localImage.replace("http://androidlocalimg", ""))); //防止拍照后图片自动旋转
                    // inJustDecodeBounds reads only the header. That gives outMimeType without
                    // decoding the pixels a second time.
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(localImage, option);
                    String base64 = "'data:" + option.outMimeType + ";base64," + BitmapUtils.toBase64(bitmap) + "'";
                    Log.d(TAG, "readFile:" + base64);
                    return base64;
                } else {
                    Log.d(TAG, "readFile:不存在" + localImage);
                    return "";
                }

            } else {
                Log.d(TAG, "readFile:不是以http://androidlocalimg开头");
                return "";
            }
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
        return "";
    }

    /**
     * Removes a key from the store shared with get and put.
     */
    @JavascriptInterface
    public void remove(String key) {
        try {
            activity.removeGlobalVariable(key);
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * The JSON becomes a JSCallBack on the calling thread. The picker opens on the main thread,
     * and the view interface runs the callback with the result.
     */
    @JavascriptInterface
    public void selectDate(String jsonObject) {
        try {
            Log.d(TAG, "selectDate:" + jsonObject);
            final JSCallBack callBack = JSON.parseObject(jsonObject, JSCallBack.class);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (javaScriptAppCall != null) {
                        javaScriptAppCall.selectDate(callBack);
                    }
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * Same flow as selectDate, but for a date range.
     */
    @JavascriptInterface
    public void selectDateRange(String jsonObject) {
        try {
            final JSCallBack callBack = JSON.parseObject(jsonObject, JSCallBack.class);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (javaScriptAppCall != null) {
                        javaScriptAppCall.selectDateRange(callBack);
                    }
                }
            });

        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * The params field of the incoming callback JSON is JSON text itself, so it is parsed a second
     * time into SelectImgParams. The original string goes to CameraUtils along with the params.
     */
    @JavascriptInterface
    public void selectImage(final String json) {
        try {
            Log.d(TAG, "selectPic:" + json);
            final SelectImgParams params = JSON.parseObject(JSON.parseObject(json, JSCallBack.class).getParams(), SelectImgParams.class);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CameraUtils.chooseImage(activity, null, params, json);
                }
            });

        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * Same two-level parse as selectImage, into SelectVideoParams, then passed on to VideoPicker
     * with the original JSON.
     */
    @JavascriptInterface
    public void selectVideo(final String json) {
        try {
            Log.d(TAG, "select video:" + json);
            final SelectVideoParams params = JSON.parseObject(JSON.parseObject(json, JSCallBack.class).getParams(), SelectVideoParams.class);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoPicker.startVideoPicker(activity, null, params, json);
                }
            });

        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * Passes the action string to the activity's sendAction on the main thread.
     */
    @JavascriptInterface
    public void sendBroadcast(final String action) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.sendAction(action);
            }
        });
    }


    /**
     * ACTION_SENDTO with an smsto: URI opens a messaging app with the recipient filled in. No
     * resolveActivity check is made first.
     */
    @JavascriptInterface
    public void sendSMS(final String phone) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse("smsto:" + phone);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                activity.disableExitTip();
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 设置导航标签
     *
     * @param navigator
     */
    @JavascriptInterface
    public void setNavigator(String navigator) {
        // A JSON array of tab definitions replaces the navigator tabs. Empty or null input sends
        // null to setTabs.
        try {
            Log.d(TAG, "setNavigator:" + navigator);
            if (!TextUtils.isEmpty(navigator)) {
                final List<TabViewRender> tabs = JSON.parseArray(navigator, TabViewRender.class);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (javaScriptAppCall != null) {
                            javaScriptAppCall.setTabs(tabs);
                        }
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (javaScriptAppCall != null) {
                            javaScriptAppCall.setTabs(null);
                        }
                    }
                });
            }
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * Parses a JSON array into footer items and hands them to the view interface on the main
     * thread.
     */
    @JavascriptInterface
    public void setTabbar(String jsonArrayString) {
        try {
            Log.d(TAG, "setTabbar:" + jsonArrayString);
            final List<FooterItem> items = JSON.parseArray(jsonArrayString, FooterItem.class);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (javaScriptAppCall != null) {
                        javaScriptAppCall.setFooterItems(items);
                    }
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * Passes the tab index and badge text to setBottomBadge on the main thread.
     */
    @JavascriptInterface
    public void setTabbarBadge(final int index, final String text) {
        try {
            Log.d(TAG, "setTabbarBadge:" + index + "," + text);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    javaScriptAppCall.setBottomBadge(index, text);
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题
     */
    @JavascriptInterface
    public void setTitle(final String title) {
        // Calls the two-argument form with a null subtitle, so the work still reaches the main
        // thread.
        try {
            Log.d(TAG, "setTitle:" + title);
            setTitle(title, null);
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * 设置标题
     *
     * @param title       标题
     * @param subtitle 副标题
     */
    @JavascriptInterface
    public void setTitle(final String title, final String subtitle) {
        // Both values go unchanged to the view interface on the main thread.
        try {
            Log.d(TAG, "setTitle:" + title + "," + subtitle);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (javaScriptAppCall != null) {
                        javaScriptAppCall.setTitle(title, subtitle);
                    }
                }
            });

        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * 设置顶部工具栏菜单项
     *
     * @param menuParams
     */
    @JavascriptInterface
    public void setTopMenu(String menuParams) {
        // Accepts either one menu object or an array of them.
        try {
            Log.d(TAG, "setTopRights:" + menuParams);
            // Wrapping lets one parseArray call handle both forms. For example, {"a":1} becomes
            // [{"a":1}], a list of one. Null input throws here and is shown as a toast.
            if (menuParams.startsWith("{")) {
                menuParams = "[" + menuParams + "]";
            }
            final List<TopMenu> menus = JSON.parseArray(menuParams, TopMenu.class);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (javaScriptAppCall != null) {
                        javaScriptAppCall.setTopMenus(menus);
                    }
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * Passes the content to the view interface, which shows it as a QR code.
     */
    @JavascriptInterface
    public void show2dCode(final String content) {
        try {
            Log.d(TAG, "show2dCode:" + content);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (javaScriptAppCall != null) {
                        javaScriptAppCall.showQrCode(content);
                    }
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * Shows the loading dialog, with an optional timeout in milliseconds. When the timeout fires,
     * a toast appears and, if callback is not "", that page function is run.
     */
    @JavascriptInterface
    public void showLoading(final String timeout, final String callback) {
        try {
            Log.d(TAG, "showLoading:" + timeout + "," + callback);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reused across calls, so a timeout set in an earlier call stays on the
                    // instance when a later call passes no timeout.
                    if (mProgressDialog == null) {
                        mProgressDialog = new TimeProgressDialog(activity);

                    }
                    // Empty input and the JS text "undefined" both mean no timeout. For example,
                    // "5000" gives 5 seconds, and "abc" falls back to 15000 ms.
                    if (!TextUtils.isEmpty(timeout) && !JS_DEFAULT_VAL.equals(timeout)) {
                        // 超时时间无法解析时使用默认值
                        int timeoutMillis;
                        try {
                            timeoutMillis = Integer.parseInt(timeout.trim());
                        } catch (NumberFormatException e) {
                            timeoutMillis = 15 * 1000;
                        }
                        mProgressDialog.setTimeout(timeoutMillis, new TimeProgressDialog.TimeoutListener() {
                            @Override
                            public void onTimeout(ProgressDialog dialog) {
                                ToastUtils.showToast(activity, "操作超时");
                                if (!"".equals(callback)) {
                                    JSCallBack jsCallBack = new JSCallBack();
                                    jsCallBack.setCallback(callback);
                                    javaScriptAppCall.executeCallback(jsCallBack);
                                }
                            }
                        });
                    }
                    // setContentView must follow show. The dialog window exists only after show,
                    // and the layout replaces the default progress view.
                    mProgressDialog.show();
                    if (mProgressDialog.getWindow() != null) {
                        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    mProgressDialog.setContentView(ResourceLayouts.loadingDialog);
                    mProgressDialog.setIndeterminate(true);
                    // The back key can dismiss the dialog, but a touch outside cannot.
                    mProgressDialog.setCancelable(true);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * Set by the constructor to the app cache directory. It is the parent of every recording file.
     */
    private String recordDir;

    /**
     * Created on the first startSpeak call, reused for later recordings and hidden by cancelSpeak.
     */
    private LoadingPopup recordPopup;

    /**
     * Records microphone audio to recordDir/fileName until cancelSpeak is called. An existing file
     * with that name is removed first, so each recording starts empty.
     */
    @JavascriptInterface
    public void startSpeak(String fileName) {
        try {
            Log.d(TAG, "startSpeak:" + fileName);
            File file = new File(recordDir, fileName);
            if (file.exists()) {
                file.delete();
            }

            // Any earlier recorder is released before it is replaced, so its native resources are
            // freed.
            if (recorder != null) {
                recorder.release();
            }
            recorder = new MediaRecorder();
            // MediaRecorder requires this order: source, then output format, then encoder and
            // output file, then prepare. A different order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();

            if (recordPopup == null) {
                recordPopup = new LoadingPopup(activity);
            }
            // The popup shows before start, so the user sees it the moment recording begins. A
            // failure in prepare never reaches it.
            recordPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            recorder.start();
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * Sends a callback to whichever MainActivity is on top of ActivityStack, which may be a
     * different page from this one. Nothing runs when the top activity is missing or is not a
     * MainActivity.
     */
    @JavascriptInterface
    public void topWindow(String callBackJson) {
        try {
            Log.d(TAG, "topWindow:" + callBackJson);
            final JSCallBack callBack = JSON.parseObject(callBackJson, JSCallBack.class);
            if (ActivityStack.getTopActivity() != null && (ActivityStack.getTopActivity() instanceof MainActivity)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) ActivityStack.getTopActivity()).executeCallback(callBack);
                    }
                });

            }
        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    /**
     * Parses the picture list and position JSON into a ViewPicBean and hands it to showPictures on
     * the main thread.
     */
    @JavascriptInterface
    public void viewPic(String viewPicJSON) {
        try {
            Log.d(TAG, "viewPic:" + viewPicJSON);
            final ViewPicBean bean = JSON.parseObject(viewPicJSON, ViewPicBean.class);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (javaScriptAppCall != null) {
                        javaScriptAppCall.showPictures(bean);
                    }
                }
            });

        } catch (Exception e) {
            ToastUtils.showToast(activity, e.getMessage());
        }
    }
}
