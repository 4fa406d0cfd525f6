/*
 * Turns any Drawable into a Bitmap. A BitmapDrawable gives back its own bitmap; any other drawable
 * is drawn at its intrinsic size onto a new ARGB_8888 bitmap.
 */
package app.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

    /**
     * 把 Drawable 画成其固有尺寸的 Bitmap（无固有尺寸时为 1x1）
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // This is the drawable's own bitmap, so changing it changes the drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Colour drawables report -1, and clamping to 1 keeps createBitmap from getting a zero or
        // negative size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
