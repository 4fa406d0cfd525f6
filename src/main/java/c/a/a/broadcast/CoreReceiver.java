/*
 * Handles broadcasts for one activity. For the app action it reads the type extra and forwards it
 * to ActionDispatcher. Logout then finishes every tracked activity, a new location is sent only by
 * the top MainActivity, and any other type goes to the page of each receiving MainActivity. A
 * connectivity change tells the page that wifi is connected only when this activity is the top
 * MainActivity and wifi is up. Every BaseActivity registers its own receiver, so all of them get
 * each broadcast, and the top-activity checks limit location and wifi messages to one page.
 */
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

/**
 * 消息广播相关控制器
 */
public class CoreReceiver extends BroadcastReceiver {

    /**
     * The activity that registered this receiver; every base activity has its own, so each acts only for its activity.
     */
    private final Activity activity;

    public CoreReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.warning("CoreReceiver", "action:" + action);
        if (BroadcastConstants.ACTION.equals(action)) {
            String actionType = intent.getStringExtra(BroadcastConstants.EXTRA_ACTION_TYPE);
            // An empty or missing type is ignored before anything is dispatched.
            if (!TextUtils.isEmpty(actionType)) {
                ActionDispatcher.dispatch(actionType);
                if (BroadcastConstants.ACTION_LOGOUT.equals(actionType)) {
                    // Each live receiver runs this, so finishAll is called once per registered
                    // activity.
                    ActivityStack.finishAll();
                } else if (BroadcastConstants.ACTION_NEW_LOCATION.equals(actionType)) {
                    if (activity == ActivityStack.getTopActivity() && activity instanceof MainActivity) {
                        ((MainActivity) activity).sendLocation();
                    }
                } else if (activity instanceof MainActivity) {
                    ((MainActivity) activity).sendBroadcastToPage(actionType);
                }
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // Every connectivity change is checked, and only a wifi connection on the top
            // MainActivity produces a page message.
            if (activity == ActivityStack.getTopActivity() && activity instanceof MainActivity && WifiHelper.getInstance(context).isWifiConnected()) {
                ((MainActivity) activity).sendBroadcastToPage(BroadcastConstants.ACTION_WIFI_CONNECTED);
            }
        }
    }
}
