/*
 * Handles runtime permissions in two steps. requestPermissions asks only for permissions not yet
 * granted, and calls back at once if none are missing. The activity must then pass its
 * onRequestPermissionsResult data to handlePermissionResult, which calls back only if every result
 * is granted. Both steps use the fixed REQUEST_CODE.
 */
package core.app.base.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import app.helper.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class PermissionUtils {

    /**
     * This one code is shared by both methods; handlePermissionResult ignores results that carry
     * any other request code.
     */
    public static final int REQUEST_CODE = 4000;

    /**
     * Receives REQUEST_CODE in both the immediate path and the deferred path.
     */
    public interface Callback {
        void onPermissionsGranted(int requestCode);
    }

    /**
     * 权限均已授予时立即回调，否则申请未授予的权限（结果交给 handlePermissionResult）
     */
    public static void requestPermissions(Activity activity, String[] permissions, String message, Callback callback) {
        // For example, with CAMERA granted and WRITE_EXTERNAL_STORAGE missing, only
        // WRITE_EXTERNAL_STORAGE is requested.
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onPermissionsGranted(REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * 全部授予时回调，否则提示 message
     */
    public static void handlePermissionResult(Activity activity, int requestCode, String[] permissions, String message,
                                              int[] grantResults, Callback callback) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result array, which the system delivers when the request is cancelled, starts
        // as false, so a cancelled request shows the message.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onPermissionsGranted(requestCode);
        } else {
            ToastUtils.showToast(activity, message);
        }
    }
}
