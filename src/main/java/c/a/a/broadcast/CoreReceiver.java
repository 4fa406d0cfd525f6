package c.a.a.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import c.a.a.activity.ActivityStack;
import app.helper.Logger;
import app.helper.WifiHelper;

import io.onemore.h5.activity.MainActivity;

import java.util.LinkedList;

/**
 * 消息广播相关控制器
 */
public class CoreReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.warning("CoreReceiver", "action:" + action);
        if (BroadcastConstants.ACTION.equals(action)) {
            String actionType = intent.getStringExtra(BroadcastConstants.EXTRA_ACTION_TYPE);
            if (!TextUtils.isEmpty(actionType)) {
                ActionDispatcher.dispatch(actionType);
                if (BroadcastConstants.ACTION_LOGOUT.equals(actionType)) {
                    ActivityStack.finishAll();
                } else if (BroadcastConstants.ACTION_NEW_LOCATION.equals(actionType)) {
                    ((MainActivity) ActivityStack.getTopActivity()).sendLocation();
                } else {
                    LinkedList<Activity> activities = ActivityStack.getActivities();
                    for (Activity activity : activities) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.sendBroadcastToPage(actionType);
                    }
                }
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (WifiHelper.getInstance(context).isWifiConnected()) {
                ((MainActivity) ActivityStack.getTopActivity()).sendBroadcastToPage(BroadcastConstants.ACTION_WIFI_CONNECTED);
            }
        }
    }
}
