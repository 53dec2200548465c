/* Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.7.0, not served): results that arrive later. Callbacks run on
 * the main thread and get null when the result could not be had. */
package io.fotoapparat.result

import android.os.Handler
import android.os.Looper
import io.fotoapparat.log.Logger
import java.io.File
import java.io.IOException

open class PendingResult<T> internal constructor(private val logger: Logger) {
    private val lock = Any()
    private var done = false
    private var result: T? = null
    private val callbacks = ArrayList<(T?) -> Unit>()

    /** Calls [callback] on the main thread once the result is there (null if it failed). */
    fun whenAvailable(callback: (T?) -> Unit) {
        val available = synchronized(lock) {
            if (!done) callbacks.add(callback)
            done
        }
        if (available) onMainThread { callback(result) }
    }

    internal fun complete(value: T?) {
        val waiting = synchronized(lock) {
            if (done) return
            done = true
            result = value
            ArrayList(callbacks).also { callbacks.clear() }
        }
        waiting.forEach { callback -> onMainThread { callback(value) } }
    }

    internal fun fail(reason: String) {
        logger.log("Couldn't deliver pending result: $reason")
        complete(null)
    }

    private fun onMainThread(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }
}

/** A photo being taken, as JPEG bytes. */
class PhotoResult internal constructor(private val jpeg: PendingResult<ByteArray>, private val logger: Logger) {

    /** Writes the photo to [file] (off the main thread) once it is taken. */
    fun saveToFile(file: File): PendingResult<Unit> {
        val saved = PendingResult<Unit>(logger)
        jpeg.whenAvailable { bytes ->
            if (bytes == null) {
                saved.fail("no photo was taken")
            } else {
                Thread {
                    try {
                        file.writeBytes(bytes)
                        saved.complete(Unit)
                    } catch (e: IOException) {
                        saved.fail("could not save the photo to $file: ${e.message}")
                    }
                }.start()
            }
        }
        return saved
    }
}
