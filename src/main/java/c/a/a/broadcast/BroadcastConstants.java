/*
 * Shared names for the app's local broadcast: the intent action, the extra key carrying the type,
 * and the known type values.
 */
package c.a.a.broadcast;

/**
 * 广播相关常量
 */
public class BroadcastConstants {
    public static String ACTION = "io.onemore.APP_BROADCAST";
    public static String EXTRA_ACTION_TYPE = "action_type";
    public static String ACTION_LOGOUT = "logout";
    public static String ACTION_NEW_LOCATION = "newLocation";
    public static String ACTION_WIFI_CONNECTED = "Broadcast_Wifi_Connected"; // 发送wifi已经连接后广播
}
