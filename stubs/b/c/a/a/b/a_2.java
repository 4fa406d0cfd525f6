package b.c.a.a.b;

import android.content.Context;

/**
 * Stand-in for outside code that is not served: screen size in pixels.
 */
public class a_2 {

    /** Screen width in pixels. */
    public static int e(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
