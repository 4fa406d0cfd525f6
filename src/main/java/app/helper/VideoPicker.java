/*
 * Starts a video plugin for a result, or begins installing the plugin when it is absent. With the
 * plugin present, its main activity is launched explicitly, with the requested duration and
 * request code 100. After the launch, the JavaScript callback name is saved in preferences under
 * "___videoJsCallback". Without the plugin, the source URL drives a PluginUpdater check of type
 * VIDEO.
 */
package app.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import app.update.PluginUpdater;

import io.onemore.h5.bean.SelectVideoParams;

public class VideoPicker {

    public static void startVideoPicker(final Activity activity, final android.support.v4.app.Fragment fragment,
                                        final SelectVideoParams videoParams, String jsCallback) {
        if (PluginUpdater.isPluginInstalled("cc.juicyshare.mm.plugin.video", activity)) {

            final Intent intent = new Intent();
            intent.setComponent(new ComponentName("cc.juicyshare.mm.plugin.video", "cc.juicyshare.mm.plugin.video.activity.MainActivity"));
            intent.putExtra("mduration", videoParams.getDuration());
            intent.setAction(Intent.ACTION_MAIN);
            activity.startActivityForResult(intent, 100);
            // Stored as a String, so the callback name passes through PreferenceUtils encryption.
            PreferenceUtils.putPreference(activity, "___videoJsCallback", jsCallback);

        } else {
            String srcUrl = videoParams.getSrcUrl();
            if (TextUtils.isEmpty(srcUrl)) {
                ToastUtils.showToast(activity, "无效的参数：视频引擎地址为空");
            } else {
                PluginUpdater pluginUpdater = new PluginUpdater(activity, srcUrl);
                pluginUpdater.checkUpdate(PluginUpdater.PluginType.VIDEO.name());
            }

        }
    }

}
