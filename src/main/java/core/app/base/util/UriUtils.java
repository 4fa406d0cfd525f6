/*
 * Resolves a Uri to a filesystem path. File uris give their path directly, content uris are looked
 * up in MediaStore's _data column, and any other scheme gives null.
 */
package core.app.base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

    /**
     * file 取路径；content 查询 MediaStore 的 _data 列；其它或查不到返回 null
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = null;
        // A provider without a _data column gives index -1, and an empty cursor fails moveToFirst;
        // both leave path null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            // Only the first row is read, even if the query returns more.
            if (index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(index);
            }
            cursor.close();
        }
        return path;
    }
}
