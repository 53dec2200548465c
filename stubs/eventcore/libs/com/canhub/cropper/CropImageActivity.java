package com.canhub.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the CanHub image cropper's screen (not served by a registry here): it hands back the picture it was
 * given ("CROP_IMAGE_EXTRA_SOURCE" of "CROP_IMAGE_EXTRA_BUNDLE") uncropped.
 */
public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        Uri source = bundle == null ? null : bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        setResult(source == null ? RESULT_CANCELED : RESULT_OK, new Intent().setData(source));
        finish();
    }
}
