/*
 * Starts the system camera, gallery picker or crop screen for a web page, and stores in
 * preferences the state its result handler reads later. chooseImage first checks that a requested
 * camera plugin is installed. If it is not, chooseImage starts the plugin update and returns.
 * Otherwise it stores the JS callback and crop settings, plus the output path when capturing, and
 * then launches. startCrop always writes to the fixed file from getCropFile. Both route through
 * putOutput and start, so the result comes back to the fragment when one is given, with request
 * code 2000, 2001 or 2002.
 */
package app.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import app.update.PluginUpdater;

import io.onemore.h5.bean.SelectImgParams;

import java.io.File;

/**
 * 拍照 / 相册选图 / 裁剪。结果由 MainActivity.onActivityResult 处理（2000 拍照，2001 裁剪，2002 相册）
 */
public class CameraUtils {

    /**
     * srcType 为 "album" 时从相册选取，否则拍照；cameraPkg 指定的相机插件未安装时提示安装
     */
    public static void chooseImage(Activity activity, Fragment fragment, SelectImgParams params, String jsCallback) {
        // The match ignores case, so "Album" also opens the gallery; a null srcType means capture,
        // because equalsIgnoreCase(null) is false.
        boolean album = "album".equalsIgnoreCase(params.getSrcType());
        String cameraPkg = params.getCameraPkg();
        // The plugin check applies only to capture with an explicit camera package; gallery picks
        // never reach it.
        if (!album && !TextUtils.isEmpty(cameraPkg) && !PluginUpdater.isPluginInstalled(cameraPkg, activity)) {
            String srcUrl = params.getSrcUrl();
            if (TextUtils.isEmpty(srcUrl)) {
                ToastUtils.showToast(activity, "无效的参数：相机引擎地址为空");
            } else {
                new PluginUpdater(activity, srcUrl).checkUpdate(PluginUpdater.PluginType.CAMERA.name());
            }
            return;
        }
        // These values are written before the launch so they exist when the result arrives; a
        // later chooseImage call overwrites them.
        PreferenceUtils.putPreference(activity, "___jsCallback", jsCallback);
        PreferenceUtils.putPreference(activity, "____autoCrop", params.getAutoCrop());
        PreferenceUtils.putPreference(activity, "____cropWidth", params.getCropWith());
        PreferenceUtils.putPreference(activity, "____cropHeight", params.getCropHeight());
        Intent intent;
        int requestCode;
        if (album) {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            requestCode = 2002;
        } else {
            // The file is only named here, not created; the camera writes into it through the
            // FileProvider uri set below.
            File file = new File(FileUtils.createImageFile(activity, ".jpg").getPath());
            // The saved path is how the capture result finds the photo, since the camera returns
            // no image data.
            PreferenceUtils.putPreference(activity, "___fileUri", file.getPath());
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Without a package, any app that handles ACTION_IMAGE_CAPTURE may answer.
            if (!TextUtils.isEmpty(cameraPkg)) {
                intent.setPackage(cameraPkg);
            }
            putOutput(intent, FileUtils.getUriForFile(activity, file));
            requestCode = 2000;
        }
        start(activity, fragment, intent, requestCode);
    }

    /**
     * 裁剪图片 uri 为 width x height，输出到 getCropFile
     */
    public static void startCrop(Activity activity, Fragment fragment, Uri uri, int width, int height) {
        // Every crop writes to the same crop.jpg, so a new crop replaces the previous output.
        File out = getCropFile(activity);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Aspect ratio and output size both use the requested numbers: 300 x 200 gives a 3:2 box
        // saved as a 300x200-pixel image.
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // With return-data false, the crop app puts no bitmap in the result; the image is read
        // back from the output uri.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        putOutput(intent, FileUtils.getUriForFile(activity, out));
        start(activity, fragment, intent, 2001);
    }

    public static File getCropFile(Context context) {
        return new File(context.getFilesDir(), "crop.jpg");
    }

    /** 输出 uri 放入 EXTRA_OUTPUT 和 ClipData，并授予读写权限 */
    private static void putOutput(Intent intent, Uri output) {
        // The uri goes into ClipData as well as EXTRA_OUTPUT because grant flags cover an intent's
        // data and ClipData uris, not its extras.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.setClipData(ClipData.newRawUri(null, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * A non-null fragment takes precedence, so the result is delivered to that fragment rather
     * than to the activity.
     */
    private static void start(Activity activity, Fragment fragment, Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
