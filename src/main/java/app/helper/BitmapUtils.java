/*
 * Static, stateless helpers for preparing photos: reading the EXIF orientation, decoding a file at
 * reduced size, rotating, and writing JPEG data either as a Base64 string or to a path. They chain
 * naturally: decode with decodeSampled or decodeBitmap, pass getExifRotation's angle to rotate,
 * then encode or save.
 */
package app.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Returns null for a null bitmap; otherwise JPEG at quality 100, Base64-encoded with DEFAULT
     * flags, which break the output into lines.
     */
    public static String toBase64(Bitmap bitmap) {
        String str = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            //字节算进去
            int size = width * height * 4;
            ByteArrayOutputStream stream = new ByteArrayOutputStream(size);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] bytes = stream.toByteArray();
            Log.e("size compress:", bytes.length / 8 / 1024 + "KB");
            str = Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        return str;
    }


    //检查角度
    public static int getExifRotation(String imgPath) {
        try {
            ExifInterface exifInterface = new ExifInterface(imgPath);
            int degree = 0;
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            return degree;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The bounds pass reads only the size. The byte budget is kb × 10, and inSampleSize is the
     * rounded inverse of the linear scale fitting that budget at 4 bytes per pixel. Example: kb
     * 100 gives 1000; a 1000×1000 image is 4,000,000 bytes, ratio sqrt(1000/4,000,000) ≈ 0.0158,
     * inSampleSize round(63.2) = 63. Unknown dimensions or kb ≤ 0 leave ratio 1, a full-size
     * decode.
     */
    public static Bitmap decodeSampled(String imgPath, int kb) {
        int size = kb * 10;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int width = options.outWidth;
        int height = options.outHeight;

        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        double ratio = 1;
        //计算缩放比例
        if (height > 0 && width > 0 && size > 0) {
            ratio = Math.sqrt((double) size / (width * height * 4));
            if(ratio == 0){
                ratio =1;
            }
        }
        options.inSampleSize = Math.round((float) 1/(float) ratio);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imgPath, options);
    }

    /**
     * Rotates about the centre into a new filtered bitmap and recycles the input, so the passed
     * bitmap must not be used afterwards; degree 0 or null returns the input as is.
     */
    public static Bitmap rotate(Bitmap bitmap, int degree) {
        if(degree == 0 || bitmap == null){
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degree, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (bitmap != null) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * Decodes with the largest power-of-two inSampleSize that keeps the image at least width × height.
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: a 4000×3000 image with a 1000×700 request; sample 2 gives 2000×1500, sample 4
        // gives 1000×750, sample 8 would give 500 wide, so sample stays 4.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as JPEG; a null bitmap fails with IOException.
     */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        if (bitmap == null) {
            throw new IOException("no bitmap to save: " + path);
        }
        // Creates or truncates the file at path; the stream is closed even when compress throws.
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

}
