/*
 * Hands out one lazily created shared instance. Its getCompressedBitmap decodes a file in two
 * passes: first only the dimensions, then the pixels at a power-of-two sample size.
 */
package com.ralrenex.help;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes picked images scaled down, so an ad's photos stay small enough to upload.
 */
public class ImageUtils {
    private static final int MAX_SIDE = 1024;
    private static ImageUtils instance;

    public static ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    /**
     * Halves the image until its longer side is at most MAX_SIDE; null when the file can't be
     * decoded.
     */
    public Bitmap getCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For a 4000x3000 image the loop tests 4000/1, 4000/2 and 4000/4, then stops with sample
        // 4, so the bitmap comes out 1000x750. An unreadable file leaves the bounds at -1, so
        // sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // A fresh Options object drops inJustDecodeBounds, so this second pass returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
