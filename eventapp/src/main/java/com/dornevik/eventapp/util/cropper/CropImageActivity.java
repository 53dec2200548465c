/*
 * Runs the whole crop synchronously in onCreate and finishes at once, without showing any layout.
 * The source is decoded, cut to the largest centered rectangle of the requested ratio, shrunk so
 * its longer side is at most MAX_SIZE, and saved as a JPEG. Success or the caught exception is
 * reported through setResult before finish.
 */
package com.dornevik.eventapp.util.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the source image to the requested aspect ratio (centered), writes it as a JPEG to the cache
 * and returns its file Uri in a CropImage.ActivityResult. Needs a manifest entry.
 */
public class CropImageActivity extends Activity {

    /**
     * Upper limit in pixels for the longer side of the saved image.
     */
    private static final int MAX_SIZE = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        int ratioX = intent.getIntExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_RATIO_X, 0);
        int ratioY = intent.getIntExtra(CropImage.CROP_IMAGE_EXTRA_ASPECT_RATIO_Y, 0);
        try {
            Uri result = crop(source, ratioX, ratioY);
            setResult(RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(result, null)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                    new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(null, e)));
        }
        finish();
    }

    private Uri crop(Uri source, int ratioX, int ratioY) throws IOException {
        if (source == null) {
            throw new IOException("No image to crop");
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Could not decode image " + source);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            // Integer cross products compare the ratios without floating point. For a 4000x3000
            // image at 1:1, 4000 > 3000, so width becomes 3000. At 16:9, 36000 > 48000 is false,
            // so height becomes 4000*9/16 = 2250, truncated by integer division.
            if (width * ratioY > height * ratioX) {
                width = height * ratioX / ratioY;
            } else {
                height = width * ratioY / ratioX;
            }
        }
        // The offsets center the cut. In the 1:1 example, x starts at (4000-3000)/2 = 500 and y at
        // 0.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        // The scale is capped at 1, so small images are never enlarged. A 3000 px side gives
        // 1024/3000 ≈ 0.341, making 3000x3000 into 1024x1024.
        float scale = Math.min(1f, (float) MAX_SIZE / Math.max(width, height));
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
        }
        // A millisecond timestamp in the cache file name keeps each result apart from earlier
        // crops.
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
