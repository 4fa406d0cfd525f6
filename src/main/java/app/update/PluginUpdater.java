/*
 * Checks a server for a plugin's version record and offers to download and install that plugin's
 * APK. checkUpdate starts VersionCheckTask, which fetches and parses an XML record off the UI
 * thread; onPostExecute then picks one of four install dialogs from the plugin type name. Choosing
 * "现在安装" runs ApkDownloadTask, which writes the APK under a progress dialog and hands the file to
 * FileUtils.openFile. The context and version URL given to the constructor are shared by both
 * tasks. isPluginInstalled is a separate static check against the installed package list.
 */
package app.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Xml;

import app.helper.FileTarget;
import app.helper.FileUtils;
import app.helper.HttpsHelper;
import app.helper.Logger;
import app.helper.ToastUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 插件管理器
 */
public class PluginUpdater {
	public static final String TAG = Logger.makeTag(PluginUpdater.class);

	/** 依赖应用类型 */
	public enum PluginType {
		VIDEO, CAMERA, QCHAT, BAIDUFACE
	}

	private Context context;
	/**
	 * Address of the version XML only; the APK address comes from the parsed record's url element.
	 */
	private String url;

	public PluginUpdater(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	/**
	 * 启动线程检查更新
	 */
	public void checkUpdate(String pluginType) {
		new VersionCheckTask().execute(pluginType);
	}

	/**
	 * 检测版本信息task
	 */
	private class VersionCheckTask extends AsyncTask<String, Void, PluginInfo> {
		/**
		 * Set in doInBackground and read later in onPostExecute, so the dialog is picked for the
		 * same type that was requested.
		 */
		String pluginType;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected PluginInfo doInBackground(String... params) {
			pluginType = params[0];
			return fetchVersionInfo(pluginType);
		}

		@Override
		protected void onPostExecute(PluginInfo versionInfo) {
			// A null result covers both a failed request and a non-200 reply, and in either case
			// the user sees nothing.
			if (versionInfo != null) {
				versionInfo.setPluginType(pluginType);
				if (PluginType.CAMERA.name().equals(pluginType)) {
					showCameraDialog(versionInfo);
				} else if (PluginType.VIDEO.name().equals(pluginType)) {
					showVideoDialog(versionInfo);
				} else if (PluginType.QCHAT.name().equals(pluginType)) {
					showQchatDialog(versionInfo);
				} else if(PluginType.BAIDUFACE.name().equals(pluginType)){
					showBaiduFaceDialog(versionInfo);
				}
			}
		}
	}

	/** 版本检测 */
	private PluginInfo fetchVersionInfo(String pluginType) {
		HttpURLConnection con = null;
		InputStream is = null;
		try {
			// The 20 * 1000 value is milliseconds, so the connect wait is 20 seconds; the read
			// timeout is left at its default.
			con = HttpsHelper.openConnection(url);
			con.setConnectTimeout(20 * 1000);
			is = con.getInputStream();
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return parseVersionXml(is);
			}
		} catch (Exception e) {
			Logger.error(TAG, "getNewVersion - ", e);
		} finally {
			// Cleanup runs on success, failure and the early return alike; errors from close are
			// ignored so they cannot replace the parsed result.
			if (con != null) {
				con.disconnect();
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
		return null;
	}

	/**
	 * 解析xml 版本信息
	 */
	private PluginInfo parseVersionXml(InputStream inStream) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inStream, "utf-8");
		int eventType = parser.getEventType();
		// A record is always returned once parsing ends, even if none of the three tags appear, in
		// which case its fields keep their defaults.
		PluginInfo pluginInfo = new PluginInfo();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			if (eventType == XmlPullParser.START_TAG) {
				if ("version".equals(parser.getName())) {
					// nextText moves the parser to the element's end tag, so the next() call below
					// continues after this element; a repeated tag overwrites the earlier value.
					pluginInfo.setVersion(parser.nextText());
				} else if ("url".equals(parser.getName())) {
					pluginInfo.setUrl(parser.nextText());
				} else if ("description".equals(parser.getName())) {
					pluginInfo.setDescription(parser.nextText());
				}
			}
			eventType = parser.next();
		}
		return pluginInfo;
	}

	/**
	 * 查看插件是否安装
	 */
	public static boolean isPluginInstalled(String packageName, Context context) {
		List<PluginInfo> installedPlugins = findInstalledPlugins(context);
		// Only packages from the fixed name set in findInstalledPlugins are counted, so any other
		// package name gives false even when it is installed.
		if (installedPlugins.isEmpty()) {
			return false;
		} else {
			for (PluginInfo pluginInfo : installedPlugins) {
				if (packageName.equals(pluginInfo.getPackageName())) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * 查看所安装的插件应用
	 */
	private static List<PluginInfo> findInstalledPlugins(Context context) {
		List<PluginInfo> result = new ArrayList<PluginInfo>();
		PackageManager pckMan = context.getPackageManager();
		List<PackageInfo> packageInfos = pckMan.getInstalledPackages(0);
		for (PackageInfo packageInfo : packageInfos) {
			String packageName = packageInfo.packageName;
			// Filters the whole installed-package list down to four hard-coded package names;
			// every match gets a PluginInfo holding only its label and package name.
			if ("cc.juicyshare.mm.plugin.video".equals(packageName) || "cc.juicyshare.camera".equals(packageName)
					|| "cc.juicyshare.mm.plugin.qchat".equals(packageName)||"cn.ahyf.oa.plugin.baiduface".equals(packageName)) {
				CharSequence label = pckMan.getApplicationLabel(packageInfo.applicationInfo);
				PluginInfo info = new PluginInfo();
				info.setLabel(label.toString());
				info.setPackageName(packageName);
				result.add(info);
			}
		}
		return result;
	}

	/**
	 * 显示相机引擎安装提示对话框
	 */
	private void showCameraDialog(final PluginInfo info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		builder.setTitle("相机引擎");
		builder.setMessage("拍照需要安装相机引擎，现在下载安装？");
		builder.setPositiveButton("现在安装", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Each of the four dialogs starts a new task here, because an AsyncTask instance
				// can run only once.
				dialog.dismiss();
				ApkDownloadTask downloadTask = new ApkDownloadTask();
				downloadTask.execute(info);
			}
		});
		builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false); // 对话框不能被取消
		dialog.show();
	}

	/**
	 * 显示视频引擎安装提示对话框
	 */
	private void showVideoDialog(final PluginInfo info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		builder.setTitle("视频引擎");
		builder.setMessage("上传视频需安装视频引擎，现在下载安装？");
		builder.setPositiveButton("现在安装", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ApkDownloadTask downloadTask = new ApkDownloadTask();
				downloadTask.execute(info);
			}
		});
		builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false); // 对话框不能被取消
		dialog.show();
	}

	/**
	 * 显示对讲引擎更新对话框
	 */
	private void showQchatDialog(final PluginInfo info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		builder.setTitle("对讲引擎");
		builder.setMessage("对讲功能需要安装对讲引擎，现在下载安装？");
		builder.setPositiveButton("现在安装", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ApkDownloadTask downloadTask = new ApkDownloadTask();
				downloadTask.execute(info);
			}
		});
		builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false); // 对话框不能被取消
		dialog.show();
	}
	/**
	 * 显示人脸识别更新引擎对话框
	 */
	private void showBaiduFaceDialog(final PluginInfo info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		builder.setTitle("人脸识别引擎");
		builder.setMessage("人脸识别功能需要安装人脸识别引擎，现在下载安装？");
		builder.setPositiveButton("现在安装", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ApkDownloadTask downloadTask = new ApkDownloadTask();
				downloadTask.execute(info);
			}
		});
		builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false); // 对话框不能被取消
		dialog.show();
	}

	private class ApkDownloadTask extends AsyncTask<PluginInfo, Void, File> {
		/**
		 * Built in the constructor so that onPreExecute, the background download and onPostExecute
		 * all work on the same progress dialog.
		 */
		final ProgressDialog dialog;

		public ApkDownloadTask() {
			dialog = new ProgressDialog(context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		}

		@Override
		protected void onPreExecute() {
			dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog.setMessage("正在下载...");
			dialog.setCanceledOnTouchOutside(false); // 对话框不能被取消
			dialog.show();
		}

		@Override
		protected File doInBackground(PluginInfo... params) {
			File result = null;
			try {
				// Uses the url and version from the parsed record; any exception is logged and
				// becomes a null file.
				result = downloadApk(params[0].getUrl(), params[0].getVersion(), dialog);
			} catch (Exception e) {
				Logger.error(TAG, "downloadApk - ", e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(File file) {
			// Runs on the UI thread after the download, dismissing the progress dialog whether or
			// not the file arrived.
			dialog.dismiss();
			if (file != null) {
				FileUtils.openFile(context, file);
			} else {
				ToastUtils.showToast(context, "下载文件失败.");
			}
		}
	}

	/** 下载版本文件 */
	private File downloadApk(String url, String version, ProgressDialog dialog) throws IOException {
		// The name is the current time in milliseconds, an underscore and the version, so time 123
		// with version "1.2" gives "123_1.2" and the extension ".apk".
		FileTarget fileTarget = FileUtils.createFile(context, System.currentTimeMillis() + "_" + version, ".apk");
		File file = new File(fileTarget.getPath());
		// Removes any file already at that path so the download starts from an empty file.
		if (file.exists()) {
			file.delete(); // 删除已经存在的文件
		}
		FileOutputStream fos = null;
		BufferedInputStream bis = null;
		HttpURLConnection con = null;
		try {
			con = HttpsHelper.openConnection(url);
			con.setConnectTimeout(20 * 1000);
			// Progress is counted in whole kilobytes. A 5,000,000-byte body gives a maximum of
			// 4882. An unknown length of -1 gives 0, because integer division truncates toward
			// zero.
			dialog.setMax(con.getContentLength() / 1024);
			InputStream is = con.getInputStream();
			fos = new FileOutputStream(file);
			bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int size = 0;
			int completed = 0;
			// Copies in 1024-byte chunks and updates progress after each write, so after 3000
			// bytes the bar shows 2.
			while ((size = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, size);
				completed += size;
				dialog.setProgress(completed / 1024);
			}
			// The streams are closed before the file is returned, so its contents are flushed; the
			// finally block closes them a second time.
			fos.close();
			bis.close();
			return file;
		} finally {
			if (fos != null) {
				fos.close();
			}
			if (bis != null) {
				bis.close();
			}
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
