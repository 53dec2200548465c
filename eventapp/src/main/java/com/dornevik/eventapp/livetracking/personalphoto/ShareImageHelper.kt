/*
 * Fetches the image at a URL as a bitmap through Glide, inserts it into the MediaStore image
 * collection and opens a share chooser for the returned content URI. The download and insert run
 * on the io scheduler, and the chooser is started on the main thread. The listener gets onError
 * for an empty URL, a failed download or a failed insert, and gets onProgressComplete right after
 * the chooser is started.
 */
package com.dornevik.eventapp.livetracking.personalphoto

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.bumptech.glide.Glide
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.IOException

/** Downloads a photo, stores it in the device's pictures (needs the storage permission) and opens the share chooser for it. */
object ShareImageHelper {

    interface ShareImageListener {
        fun onProgressComplete()
        fun onError(e: Throwable)
    }

    fun shareItem(context: Context, url: String?, listener: ShareImageListener) {
        if (url.isNullOrEmpty()) {
            // This error is reported synchronously on the caller's thread, before any background
            // work starts.
            listener.onError(IllegalArgumentException("No photo url to share"))
            return
        }

        // submit().get() blocks until the bitmap is ready, so this runs inside fromCallable on the
        // io scheduler. The stored title is the URL's last path segment, or "photo" when there is
        // none. A null result from insertImage becomes an IOException, so it reaches onError.
        Single.fromCallable { Glide.with(context.applicationContext).asBitmap().load(url).submit().get() }
                .map { bitmap ->
                    MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, Uri.parse(url).lastPathSegment ?: "photo", null)
                            ?: throw IOException("Could not store the photo")
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ imageUri ->
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "image/jpeg"
                        putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri))
                        // Read permission is granted so that the app picked in the chooser can
                        // open the content URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    context.startActivity(Intent.createChooser(shareIntent, null))
                    listener.onProgressComplete()
                }, { e ->
                    Timber.e(e)
                    listener.onError(e)
                })
    }
}
