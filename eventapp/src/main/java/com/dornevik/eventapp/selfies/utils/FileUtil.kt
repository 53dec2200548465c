package com.dornevik.eventapp.selfies.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.dornevik.eventapp.EventApp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import timber.log.Timber

object FileUtil {

    /** A new, empty JPEG file in the app's cache directory. */
    fun generateCacheFile(): File = File.createTempFile("selfie_", ".jpg", EventApp.getApp().cacheDir)

    fun saveBitmapToFile(file: File?, bitmap: Bitmap?): Boolean {
        if (file == null || bitmap == null) return false
        return try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } catch (e: IOException) {
            Timber.e(e)
            false
        }
    }

    /** Saves the bitmap in the device's public pictures and returns its content uri, or null if that failed. */
    fun saveBitmapToPublicMediaStore(context: Context, bitmap: Bitmap, format: Bitmap.CompressFormat, mimeType: String, displayName: String): Uri? {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
        // the media store knows JPEG as image/jpeg, of which image/jpg is an informal alias
        values.put(MediaStore.MediaColumns.MIME_TYPE, if (mimeType == "image/jpg") "image/jpeg" else mimeType)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }

        val resolver = context.contentResolver
        var uri: Uri? = null
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
            val stream = resolver.openOutputStream(uri) ?: throw IOException("Cannot write to $uri")
            stream.use { bitmap.compress(format, 90, it) }
            return uri
        } catch (e: Exception) {
            Timber.e(e)
            uri?.let { resolver.delete(it, null, null) }
            return null
        }
    }

    /**
     * The file path of a picked image: the media store's own path when the app can read it, else a copy of the
     * image in the cache.
     */
    fun getRealPathFromURI(context: Context?, uri: Uri?): String? {
        if (context == null || uri == null) return null
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path

        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (column >= 0 && cursor.moveToFirst()) {
                    val path = cursor.getString(column)
                    if (path != null && File(path).canRead()) return path
                }
            }
        } catch (e: Exception) {
            Timber.d("No media store path for %s: %s", uri, e.message)
        }

        try {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            val copy = generateCacheFile()
            input.use { source -> FileOutputStream(copy).use { source.copyTo(it) } }
            return copy.path
        } catch (e: Exception) {
            Timber.e(e)
            return null
        }
    }

    fun fileToBitmap(file: File?): Bitmap? {
        if (file == null || !file.exists()) return null
        return BitmapFactory.decodeFile(file.path)
    }
}
