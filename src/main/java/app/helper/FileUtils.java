/*
 * File helpers that name files under the app's files directory, format byte counts and test
 * whether a path lies in allowed directories. They also hand files to other apps through the app's
 * FileProvider. openFile builds its intent through setIntentDataAndType, which calls
 * getUriForFile, so every shared uri uses the authority packageName + ".fileprovider".
 */
package app.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class FileUtils {

    /**
     * 应用 files 目录下的文件 name + suffix（不在磁盘上创建）
     */
    public static FileTarget createFile(Context context, String name, String suffix) {
        return new FileTarget(new File(context.getFilesDir(), name + suffix));
    }

    public static FileTarget createImageFile(Context context, String suffix) {
        // Names look like IMG_<millis><suffix>, so two calls within the same millisecond produce
        // the same name.
        return createFile(context, "IMG_" + System.currentTimeMillis(), suffix);
    }

    /**
     * 例如 1536 -> "1.5KB"
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int i = 0;
        // The loop stops at TB, so 3·1024^5 bytes is shown as "3072.0TB".
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // For example, 1048576 gives 1024.0 KB, the loop divides once more, and the result is
        // "1.0MB". Locale.US keeps a dot as the decimal separator.
        return String.format(Locale.US, "%.1f%s", value, units[i]);
    }

    /**
     * 页面可访问的本地文件：只限应用自己写入的 files、cache 目录及外部存储（视频插件返回的文件、保存到相册的图片在此）
     */
    public static boolean isAppFile(Context context, File file) {
        try {
            // The canonical form resolves ".." and symlinks, so "files/../shared_prefs/x" is
            // tested by where it really lies.
            String path = file.getCanonicalPath();
            for (File dir : new File[]{context.getFilesDir(), context.getCacheDir(),
                    Environment.getExternalStorageDirectory()}) {
                // Appending the separator rejects "/x/files2/a" for the directory "/x/files", and
                // also rejects the directory itself.
                if (dir != null && path.startsWith(dir.getCanonicalPath() + File.separator)) {
                    return true;
                }
            }
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
        return false;
    }

    public static Uri getUriForFile(Context context, File file) {
        // The authority must match the FileProvider declared in the manifest, otherwise
        // getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writable) {
        intent.setDataAndType(getUriForFile(context, file), type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (writable) {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * 按后缀的 MIME 类型用其他应用打开文件
     */
    public static void openFile(Context context, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a context that is not an activity start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        setIntentDataAndType(context, intent, type == null ? "*/*" : type, file, false);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "没有可以打开此文件的应用");
        }
    }
}
