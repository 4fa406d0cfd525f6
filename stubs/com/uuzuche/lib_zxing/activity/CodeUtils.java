package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for outside code that is not served: draws a QR code with zxing core.
 */
public class CodeUtils {

    /**
     * Returns a w x h bitmap of the QR code of text, with logo (if not null) centred at a fifth
     * of the size; null when text cannot be encoded (e.g. empty).
     */
    public static Bitmap createImage(String text, int w, int h, Bitmap logo) {
        BitMatrix matrix;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            if (logo != null) {
                // The logo hides the middle; the highest error correction still reads past it.
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            }
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h, hints);
        } catch (Exception e) {
            return null;
        }
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            int lw = w / 5;
            int lh = h / 5;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect((w - lw) / 2, (h - lh) / 2, (w + lw) / 2, (h + lh) / 2), null);
        }
        return bitmap;
    }
}
