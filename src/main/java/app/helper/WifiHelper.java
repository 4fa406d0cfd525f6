/*
 * Reports on the device's Wi-Fi link: whether the active network is Wi-Fi, the current access
 * point's BSSID and SSID, and a shortcut to the system settings. One instance is kept for the
 * process, holding the first context passed in. getConnectedWifi, isWifiConnected and
 * openWifiSettings all use that context to reach system services.
 */
package app.helper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import io.onemore.h5.bean.WifiEntity;

public class WifiHelper {
	private String tag = "WifiUtils";
	private Context context;

	private static WifiHelper instance;

	private WifiHelper(Context context) {
		this.context = context;
	}

	public static WifiHelper getInstance(Context context) {
		if (instance == null) {
			instance = new WifiHelper(context);
		}
		return instance;
	}

	/**
	 * The int holds the address low byte first, so 0x0101A8C0 gives 192.168.1.1.
	 */
	private String intToIpAddress(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + ((i >> 24) & 0xFF);
	}

	/**
	 * 获取已经连接的wifi信息
	 */
	public WifiEntity getConnectedWifi() {
		// Returns null when the active network is not Wi-Fi, when scan results are null, or when
		// no connection info exists. It also stays null if Wi-Fi is not in the enabled state.
		WifiEntity wifi = null;
		if (isWifiConnected()) {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);// 获取WifiManager
			if (wifiManager.getScanResults() == null) {
				Logger.debug(tag, "wifi network has not opened");
				return null;
			}
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();// 获取WifiInfo
			if (wifiInfo != null) {
				if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
					wifi = new WifiEntity();
					String macAddress = wifiInfo.getBSSID();
					String ipAddress = intToIpAddress(wifiInfo.getIpAddress());
					int networkId = wifiInfo.getNetworkId();
					int bandwidth = wifiInfo.getLinkSpeed();
					wifi.setMacAddress(macAddress);

					String ssId = wifiInfo.getSSID();
					// On API 17 and later, an SSID wrapped in double quotes has them stripped, so
					// "Home" becomes Home.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ssId.startsWith("\"")
							&& ssId.endsWith("\"")) {
						ssId = ssId.substring(1, ssId.length() - 1);
					}
					if (ssId != null) {
						wifi.setName(ssId);
					}
				}
			} else {
				Logger.debug(tag,
						"wifi network has not connect,wifi connect info is null");
				return null;
			}
		} else {
			Logger.debug(tag, "network has not connected the wifi");
			return null;
		}
		return wifi;
	}

	/**
	 * 判断当前网络是否WIFI
	 */
	public boolean isWifiConnected() {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nwInfo = connManager.getActiveNetworkInfo();
		// True only for a connected active network of type WIFI; a missing active network counts
		// as not connected.
		if (nwInfo != null && nwInfo.isConnected()) {
			return (nwInfo.getType() == ConnectivityManager.TYPE_WIFI);
		} else {
			return false;
		}
	}

	/**
	 * 打开系统设置页面
	 */
	public void openWifiSettings() {
		Intent intent;
		// Above API 10 the general settings screen opens; older versions open the wireless
		// settings instead.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			intent = new Intent(Settings.ACTION_SETTINGS);
		} else {
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		}
		context.startActivity(intent);
	}
}
