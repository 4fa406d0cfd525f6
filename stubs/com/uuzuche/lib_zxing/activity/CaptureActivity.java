package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for outside code that is not served: the camera QR scanner. The camera frame is an
 * image file: the intent's data Uri path, else capture.png in the cache dir. Finishes RESULT_OK
 * with result_type 1 and result_string, or result_type 2 when no QR code is found.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getData() != null ? getIntent().getData().getPath()
                : new File(getCacheDir(), "capture.png").getPath();
        Intent result = new Intent();
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(w, h, pixels))), hints).getText();
            result.putExtra("result_type", 1);
            result.putExtra("result_string", text);
        } catch (Exception e) {
            // No file, not an image, or no QR code in it.
            result.putExtra("result_type", 2);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
