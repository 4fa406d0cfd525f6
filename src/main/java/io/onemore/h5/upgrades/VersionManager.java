/*
 * Checks a server for a newer app build and offers to install it. check removes a leftover package
 * file and starts CheckNewVersionTask, which fetches and parses an XML version file off the main
 * thread and caches it in private SharedPreferences. If the server's version string differs from
 * the installed one, a dialog shows the HTML description; on confirmation DownLoadApkTask streams
 * the package to a file under a progress dialog. It then opens the file only if its package name
 * and signers match the installed app. The activity passed in serves dialogs, preferences, toasts
 * and package queries.
 */
package io.onemore.h5.upgrades;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Xml;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import app.helper.FileTarget;
import app.helper.FileUtils;
import app.helper.HttpsHelper;
import app.helper.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VersionManager {
    /**
     * Connect timeout in milliseconds for both the version request and the download; it does not
     * bound reading.
     */
    private static int HTTP_CONNECTION_TIMEOUT = 20000;
    /**
     * Minimum gap in milliseconds between server fetches; a check within 5 s of the last
     * successful fetch skips the network and reports no new version.
     */
    private static int INTERVAL_TIMEOUT = 5000;
    /**
     * Also used as the preferences file name.
     */
    private static String TAG = "VersionManager";
    private Activity mContext;
    private SharedPreferences mPrefs;
    /**
     * When false, showMsg drops every toast, so only the update and progress dialogs appear.
     */
    private boolean showTip;
    private String upgradeUrl;

    /**
     * Each constant's name() is the stored preference key, so renaming one loses values already
     * saved.
     */
    private enum PrefKey {
        UPDATE_LAST_TIME,
        VERSION_NAME,
        VERSION_CODE,
        VERSION_DESC,
        DL_URL
    }

    public VersionManager(Activity context, String upgradeUrl) {
        this.mContext = context;
        this.mPrefs = this.mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        this.upgradeUrl = upgradeUrl;
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }

    /**
     * Deletes pkg_<installed versionName>.apk, the name a download of that version was saved
     * under, so 1.2.0 removes pkg_1.2.0.apk. Call on the main thread, since it starts an
     * AsyncTask.
     */
    public void check() {
        showMsg("检查版本...");
        VersionEntity entity = getCurrentVersion(this.mContext);
        FileTarget target = FileUtils.createFile(this.mContext, "pkg_" + entity.getVersion(), ".apk");
        File apk = new File(target.getPath());
        if (apk.exists()) {
            apk.delete();
        }
        new CheckNewVersionTask().execute();
    }

    /**
     * If the package lookup fails, the exception is swallowed and an entity with no version set is
     * returned.
     */
    public static VersionEntity getCurrentVersion(Context context) {
        VersionEntity version = new VersionEntity();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            version.setVersion(info.versionName);
            version.setVersionCode(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    /**
     * Returns the parsed entity only on HTTP 200; any other status yields null, and any Exception
     * is logged and also yields null. Each path disconnects and closes the stream. It blocks on
     * the network, so it runs from CheckNewVersionTask's background thread.
     */
    public VersionEntity getVersionEntityFromServer() {
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            conn = HttpsHelper.openConnection(this.upgradeUrl);
            conn.setConnectTimeout(HTTP_CONNECTION_TIMEOUT);
            is = conn.getInputStream();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                VersionEntity entity = parseVersionInfo(is);
                if (conn != null) {
                    conn.disconnect();
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
                return entity;
            }
            if (conn != null) {
                conn.disconnect();
            }
            if (is == null) {
                return null;
            }
            try {
                is.close();
                return null;
            } catch (IOException ignored) {
                return null;
            }
        } catch (Exception e) {
            try {
                Logger.error(TAG, "getNewVersion - ", e);
                if (conn != null) {
                    conn.disconnect();
                }
                if (is == null) {
                    return null;
                }
                try {
                    is.close();
                    return null;
                } catch (IOException ignored) {
                    return null;
                }
            } catch (Throwable th) {
                if (conn != null) {
                    conn.disconnect();
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
                throw th;
            }
        } catch (Throwable th) {
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            throw th;
        }
    }

    /**
     * Accepts the file only if it parses as a package with this app's package name and its signer
     * set equals the installed one. HashSets ignore order and repeats: [A, B] matches [B, A], but
     * [A] does not match [A, B]. No archive, a foreign name, no signatures on either side or a
     * failed lookup all give false.
     */
    private boolean hasInstalledSignature(File apk) {
        PackageManager pm = this.mContext.getPackageManager();
        String packageName = this.mContext.getPackageName();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !packageName.equals(archive.packageName) || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures)).equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reads version, url and description from start tags at any depth. A repeated tag overwrites
     * the earlier value, and a missing tag leaves its field null.
     */
    private VersionEntity parseVersionInfo(InputStream is) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "utf-8");
        int type = parser.getEventType();
        VersionEntity version = new VersionEntity();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    if ("version".equals(parser.getName())) {
                        // nextText returns the text and stops on the matching end tag, whose name
                        // is the same, so the later checks here miss and next() below moves past
                        // it. A child element makes nextText throw, which the caller turns into
                        // null.
                        version.setVersion(parser.nextText());
                    }
                    if ("url".equals(parser.getName())) {
                        version.setUrl(parser.nextText());
                    }
                    if ("description".equals(parser.getName())) {
                        version.setDescription(parser.nextText());
                        break;
                    }
                    break;
            }
            type = parser.next();
        }
        return version;
    }

    /**
     * The description renders in a WebView with JavaScript, file and content access off and three
     * named script interfaces removed. Confirming starts DownLoadApkTask with the same entity;
     * declining only dismisses, and outside touches are ignored.
     */
    private void showUpdateDialog(final VersionEntity versionEntity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle("版本升级");
        WebView wv = new WebView(this.mContext);
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        wv.removeJavascriptInterface("searchBoxJavaBridge_");
        wv.removeJavascriptInterface("accessibility");
        wv.removeJavascriptInterface("accessibilityTraversal");
        WebSettings ws = wv.getSettings();
        ws.setAllowFileAccess(false);
        ws.setJavaScriptEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ws.setAllowContentAccess(false);
        }
        // A null base URL loads the HTML as about:blank.
        wv.loadDataWithBaseURL(null, versionEntity.getDescription(), "text/html", "UTF-8", null);
        builder.setView(wv);
        builder.setPositiveButton("现在升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new DownLoadApkTask().execute(versionEntity);
            }
        });
        builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows a short toast only when showTip is true; otherwise the message is dropped.
     */
    public void showMsg(String msg) {
        if (this.showTip) {
            // The application context keeps the toast from holding the activity.
            Toast.makeText(this.mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes any existing pkg_<version>.apk, then writes the download there. Progress is in KiB
     * by integer division: a 3,500,000-byte package sets the max to 3417, and after 2,048,000
     * bytes progress is 2000; an unknown length of -1 gives a max of 0. On failure it closes the
     * streams, disconnects and rethrows.
     */
    private File getFileFromServer(String url, String version, ProgressDialog pd) throws IOException {
        HttpURLConnection conn = null;
        BufferedInputStream is = null;
        FileOutputStream fos = null;
        FileTarget target = FileUtils.createFile(this.mContext, "pkg_" + version, ".apk");
        File file = new File(target.getPath());
        if (file.exists()) {
            file.delete();
        }
        try {
            conn = HttpsHelper.openConnection(url);
            conn.setConnectTimeout(HTTP_CONNECTION_TIMEOUT);
            pd.setMax(conn.getContentLength() / 1024);
            InputStream in = conn.getInputStream();
            fos = new FileOutputStream(file);
            is = new BufferedInputStream(in);
            // A read may return fewer bytes than the buffer holds, so only len bytes are written
            // and counted.
            byte[] buf = new byte[1024];
            int total = 0;
            while (true) {
                int len = is.read(buf);
                if (len == -1) {
                    break;
                }
                fos.write(buf, 0, len);
                total += len;
                pd.setProgress(total / 1024);
            }
            fos.close();
            is.close();
            if (conn != null) {
                conn.disconnect();
            }
            return file;
        } catch (Throwable th) {
            if (fos != null) {
                fos.close();
            }
            if (is != null) {
                is.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
            throw th;
        }
    }

    private class CheckNewVersionTask extends AsyncTask<Void, Void, VersionEntity> {
        private CheckNewVersionTask() {
        }

        @Override
        protected VersionEntity doInBackground(Void... params) {
            // The stored time defaults to now, so a first run sees a gap of 0 and fetches. After
            // that it fetches only past INTERVAL_TIMEOUT: last fetch at t, now t+3000 returns
            // null; t+6000 fetches. A clock set back gives a negative gap and also skips.
            long now = System.currentTimeMillis();
            VersionEntity entity = null;
            if (now - VersionManager.this.mPrefs.getLong(PrefKey.UPDATE_LAST_TIME.name(), now) == 0 || now - VersionManager.this.mPrefs.getLong(PrefKey.UPDATE_LAST_TIME.name(), now) > VersionManager.INTERVAL_TIMEOUT) {
                entity = VersionManager.this.getVersionEntityFromServer();
                if (entity != null) {
                    // The fetch time is written last and only for a non-null result, so a failed
                    // request does not start the wait.
                    VersionManager.this.mPrefs.edit().putString(PrefKey.DL_URL.name(), entity.getUrl()).commit();
                    VersionManager.this.mPrefs.edit().putString(PrefKey.VERSION_NAME.name(), entity.getVersion()).commit();
                    VersionManager.this.mPrefs.edit().putString(PrefKey.VERSION_DESC.name(), entity.getDescription()).commit();
                    VersionManager.this.mPrefs.edit().putLong(PrefKey.UPDATE_LAST_TIME.name(), System.currentTimeMillis()).commit();
                }
            }
            return entity;
        }

        @Override
        protected void onPostExecute(VersionEntity entity) {
            String text;
            if (entity != null) {
                if (!VersionManager.getCurrentVersion(VersionManager.this.mContext).getVersion().equals(entity.getVersion())) {
                    Logger.warning(VersionManager.TAG, "Found new version -  " + entity.getVersion());
                    VersionManager.this.showUpdateDialog(entity);
                    return;
                }
                Logger.warning(VersionManager.TAG, "Not found new version.");
                text = "已是最新版";
            } else {
                text = "未发现新版本，请稍后再试。";
            }
            VersionManager.this.showMsg(text);
        }

        @Override
        protected void onPreExecute() {
        }
    }

    private class DownLoadApkTask extends AsyncTask<VersionEntity, Void, File> {
        /**
         * Same theme as the update dialog. getFileFromServer sets the max and progress on it.
         */
        final ProgressDialog progressDialog = new ProgressDialog(VersionManager.this.mContext, AlertDialog.THEME_DEVICE_DEFAULT_DARK);

        @Override
        protected File doInBackground(VersionEntity... params) {
            File file = null;
            try {
                file = VersionManager.this.getFileFromServer(params[0].getUrl(), params[0].getVersion(), this.progressDialog);
                return file;
            } catch (Exception e) {
                Logger.error(VersionManager.TAG, "Error download new version - ", e);
                return file;
            }
        }

        @Override
        protected void onPostExecute(File result) {
            this.progressDialog.dismiss();
            if (result != null) {
                if (VersionManager.this.hasInstalledSignature(result)) {
                    FileUtils.openFile(VersionManager.this.mContext, result);
                } else {
                    Logger.warning(VersionManager.TAG, "Downloaded package does not match the installed application.");
                    result.delete();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // The horizontal style shows the KiB count as a bar.
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.progressDialog.setMessage("正在下载...");
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        }
    }
}
