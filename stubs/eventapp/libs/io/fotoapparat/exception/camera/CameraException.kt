/* Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.7.0, not served): a camera error handed to the error callback. */
package io.fotoapparat.exception.camera

class CameraException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
