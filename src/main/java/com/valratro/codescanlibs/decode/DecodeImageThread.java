/*
 * Decodes a QR code from an image file inside run(), on whichever thread executes it. It first
 * reads only the image bounds to choose a power-of-two sample size, then decodes the scaled
 * bitmap. It copies the pixels, frees the bitmap and runs ZXing's QRCodeReader with TRY_HARDER. It
 * reports ERROR_IMAGE when the file cannot be decoded, ERROR_NO_CODE when no code is found, and
 * decodeSucceeded otherwise.
 */
package com.valratro.codescanlibs.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * 识别图片文件中的二维码，结果交给 DecodeImageCallback。
 */
public class DecodeImageThread implements Runnable {

    public static final int ERROR_IMAGE = 1;
    public static final int ERROR_NO_CODE = 2;

    /**
     * 大图按 2 的倍数缩小，直到宽高都不超过此值。
     */
    private static final int MAX_SIZE = 1024;

    private final String path;
    private final DecodeImageCallback callback;

    public DecodeImageThread(String path, DecodeImageCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated. For an unreadable file they come back as -1, the loop below keeps sampleSize
        // 1, and the full decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Integer division, doubling until both sides fit. A 4000x3000 image gives 2000x1500 at 2,
        // then 1000x750 at 4, so sampleSize is 4.
        while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            callback.decodeFailed(ERROR_IMAGE, path);
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The pixels are copied out first so the bitmap's memory can be freed before the slower
        // decode runs.
        bitmap.recycle();

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER spends more time per image, which suits a single still picture rather than a
        // stream of frames.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints);
            callback.decodeSucceeded(result);
        } catch (ReaderException e) {
            callback.decodeFailed(ERROR_NO_CODE, path);
        }
    }
}
