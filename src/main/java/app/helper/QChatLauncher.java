/*
 * Opens a chat screen in a separately installed plugin app, or starts the plugin download when the
 * plugin is missing. When present, the plugin activity named by getClzName() is launched in a new
 * task with the getJsonUser() payload. Without the plugin, the params' source URL feeds a
 * PluginUpdater check of type QCHAT, and an empty URL only shows a toast.
 */
package app.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.update.PluginUpdater;

import io.onemore.h5.bean.QChatParams;

public class QChatLauncher {
    public static void launch(final Activity activity,final QChatParams qChatParams){
        if (PluginUpdater.isPluginInstalled("cc.juicyshare.mm.plugin.qchat", activity)) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("jsonUser", qChatParams.getJsonUser());
                intent.setClassName("cc.juicyshare.mm.plugin.qchat",qChatParams.getClzName());
                activity.startActivity(intent);
            } catch (Exception e) {
                // Launch failures surface only as a toast showing the exception message.
                ToastUtils.showToast(activity,e.getMessage());
            }

        } else {
            String srcUrl = qChatParams.getSrcUrl();
            if (TextUtils.isEmpty(srcUrl)) {
                ToastUtils.showToast(activity,"无效的参数：引擎地址为空");
            } else {
                PluginUpdater pluginUpdater = new PluginUpdater(activity, srcUrl);
                pluginUpdater.checkUpdate(PluginUpdater.PluginType.QCHAT.name());
            }
        }
    }
}
