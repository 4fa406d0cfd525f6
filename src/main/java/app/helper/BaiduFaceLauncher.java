/*
 * Starts the face-recognition plugin's activity, or has PluginUpdater fetch the plugin first when
 * its package is not installed. A missing package with an empty source URL only shows a toast; an
 * installed one gets an explicit intent carrying the callback method, user id and source URL.
 */
package app.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.update.PluginUpdater;

import io.onemore.h5.bean.BaiduFaceParams;

/*
 * 百度智能识别相关操作
 * */
public class BaiduFaceLauncher {
    public static void launch(Activity activity, BaiduFaceParams params){
        if(!PluginUpdater.isPluginInstalled("cn.ahyf.oa.plugin.baiduface", activity)) {
            String srcUrl = params.getSrcUrl();
            if(!TextUtils.isEmpty(srcUrl)) {
                PluginUpdater pluginUpdater = new PluginUpdater(activity, srcUrl);
                pluginUpdater.checkUpdate(PluginUpdater.PluginType.BAIDUFACE.name());
            }else {
                ToastUtils.showToast(activity, "无效的参数：人脸识别引擎地址为空");
            }
        } else {
            try{
                Intent intent = new Intent();
                intent.putExtra("callbackMethod", params.getCallbackMethod());
                intent.putExtra("userId", params.getUserId());
                intent.putExtra("upgradeUrl", params.getSrcUrl());
                intent.setClassName("cn.ahyf.oa.plugin.baiduface", params.getClzName());
                // The result comes back to the activity's onActivityResult with request code 1000;
                // a launch failure, such as a class name the package lacks, is shown as a toast of
                // the exception message.
                activity.startActivityForResult(intent, 1000);
            } catch(Exception e){
                ToastUtils.showToast(activity, e.getMessage());
            }
        }
    }
}
