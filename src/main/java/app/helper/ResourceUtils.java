/*
 * Gives non-Activity code static access to resources through one stored context. setContext must
 * run before any other method, since each of them reads that context.
 */
package app.helper;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtils {

    private static Context context;

    /**
     * 设置context，用在需要用非Activity用到资源时
     * @param _context 上下文
     */
    public static void setContext(Context _context) {
        context = _context;
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return ResourceUtils.getContext().getResources();
    }

    public static int getColor(int id) {
        return ResourceUtils.getResources().getColor(id);
    }

    /**
     * dp 转化为 px
     * @param dpValue dp值
     * @return px值
     */
    public static int dp2px(float dpValue) {
        final float scale = ResourceUtils.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 +
        // 0.5 = 8.
        return (int) (dpValue * scale + 0.5f);
    }
}
