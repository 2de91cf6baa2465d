package utils;

import android.graphics.Bitmap;

/**
 * The web bridge's photo scaling and encoding, done by utilcode's ImageUtils.
 */
public class ImageUtils {

    public static Bitmap compressByScale(Bitmap src, int newWidth, int newHeight) {
        return com.blankj.utilcode.util.ImageUtils.compressByScale(src, newWidth, newHeight);
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        // 100 is the highest quality; PNG ignores the quality value.
        return com.blankj.utilcode.util.ImageUtils.bitmap2Bytes(bitmap, format, 100);
    }
}
