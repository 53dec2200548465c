/*
 * Builds the intent that launches CropImageActivity, with the source Uri and aspect ratio as
 * extras, and unpacks its reply. The activity puts a Parcelable ActivityResult under
 * CROP_IMAGE_EXTRA_RESULT in the returned Intent, and getActivityResult reads it back. The extra
 * keys are package-private, so the builder and CropImageActivity share them without exposing them
 * to callers.
 */
package com.dornevik.eventapp.util.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

/**
 * Entry point of the image cropper: CropImage.activity(uri).setAspectRatio(1, 1).start(context, fragment)
 * starts CropImageActivity; the fragment receives CROP_IMAGE_ACTIVITY_REQUEST_CODE in onActivityResult and
 * reads the cropped file with getActivityResult(data).
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /**
     * Result code the activity sets when cropping throws. The returned Intent then carries an
     * ActivityResult with the error and a null Uri.
     */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String CROP_IMAGE_EXTRA_ASPECT_RATIO_X = "CROP_IMAGE_EXTRA_ASPECT_RATIO_X";
    static final String CROP_IMAGE_EXTRA_ASPECT_RATIO_Y = "CROP_IMAGE_EXTRA_ASPECT_RATIO_Y";
    static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    /**
     * No instances are made; everything is reached through the static entry points.
     */
    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * Returns null for a null Intent, and getParcelableExtra also yields null when the extra is
     * absent.
     */
    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? (ActivityResult) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT) : null;
    }

    public static final class ActivityBuilder {
        private final Uri source;
        /**
         * Zero, the default when setAspectRatio is never called, means no ratio. The activity then
         * keeps the full image.
         */
        private int aspectRatioX;
        private int aspectRatioY;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            return this;
        }

        /**
         * Each extra is read back in CropImageActivity.onCreate under the same key.
         */
        public Intent getIntent(Context context) {
            return new Intent(context, CropImageActivity.class)
                    .putExtra(CROP_IMAGE_EXTRA_SOURCE, source)
                    .putExtra(CROP_IMAGE_EXTRA_ASPECT_RATIO_X, aspectRatioX)
                    .putExtra(CROP_IMAGE_EXTRA_ASPECT_RATIO_Y, aspectRatioY);
        }

        /**
         * Starts through the Fragment, so the Fragment's onActivityResult receives the request
         * code. The context only serves to build the intent.
         */
        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /** Result of a crop: the cropped image file, or the error */
    public static final class ActivityResult implements Parcelable {
        private final Uri uri;
        private final Exception error;

        /**
         * Package-private, so results come from CropImageActivity or the CREATOR. The activity
         * sets either a Uri with a null error or an error with a null Uri.
         */
        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uri, flags);
            // The Uri is written before the error, and createFromParcel reads them in that same
            // order, so the two must change together.
            dest.writeSerializable(error);
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                // Null fields come back as null, so isSuccessful is true exactly when no error was
                // stored.
                return new ActivityResult(in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
