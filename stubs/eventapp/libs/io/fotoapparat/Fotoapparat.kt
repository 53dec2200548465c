/* Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.7.0, which no registry serves): only the calls the app makes.
 * It works the platform camera (android.hardware.Camera) itself: picks the lens with the selector, applies the
 * configuration's selectors to the camera parameters and captures JPEG photos. It draws no live preview, and no
 * camera device is rebuilt: without a camera (or camera permission) the error callback is told and photos come as null. */
package io.fotoapparat

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.Camera
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.log.Logger
import io.fotoapparat.log.loggers
import io.fotoapparat.parameter.AntiBandingMode
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.PendingResult
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.back
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.front
import io.fotoapparat.view.CameraRenderer

class Fotoapparat(
        private val context: Context,
        view: CameraRenderer,
        private var lensPosition: Iterable<LensPosition>.() -> LensPosition? = firstAvailable(back(), front()),
        scaleType: ScaleType = ScaleType.CenterCrop,
        private val logger: Logger = loggers(),
        private val cameraErrorCallback: (CameraException) -> Unit = {},
        private var cameraConfiguration: CameraConfiguration = CameraConfiguration()
) {
    private var camera: Camera? = null

    init {
        view.setScaleType(scaleType)
    }

    /** Opens the camera of the selected lens and starts it. */
    fun start() {
        if (camera != null) return
        if (context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return report(CameraException("Camera permission has not been granted"))
        }
        val position = cameraIds().keys.lensPosition()
                ?: return report(CameraException("No camera available for the selected lens position"))
        try {
            val opened = Camera.open(cameraIds().getValue(position))
            camera = opened
            opened.parameters = configure(opened.parameters)
            opened.setPreviewTexture(SurfaceTexture(0))
            opened.startPreview()
            logger.log("Camera started: $position")
        } catch (e: Exception) {
            stop()
            report(CameraException("Camera could not be started", e))
        }
    }

    /** Stops and releases the camera. */
    fun stop() {
        camera?.let {
            runCatching { it.stopPreview() }
            it.release()
            logger.log("Camera stopped")
        }
        camera = null
    }

    /** Takes a JPEG photo with the started camera; the result arrives later. */
    fun takePicture(): PhotoResult {
        val jpeg = PendingResult<ByteArray>(logger)
        val started = camera
        if (started == null) {
            jpeg.fail("camera has not started")
        } else {
            try {
                started.takePicture(null, null, Camera.PictureCallback { data, taken ->
                    taken.startPreview()
                    if (data == null) jpeg.fail("camera gave no image") else jpeg.complete(data)
                })
            } catch (e: RuntimeException) {
                jpeg.fail("taking the picture failed: ${e.message}")
            }
        }
        return PhotoResult(jpeg, logger)
    }

    /** Switches to another lens and configuration; a started camera is restarted. */
    fun switchTo(lensPosition: Iterable<LensPosition>.() -> LensPosition?, cameraConfiguration: CameraConfiguration) {
        this.lensPosition = lensPosition
        this.cameraConfiguration = cameraConfiguration
        if (camera != null) {
            stop()
            start()
        }
    }

    /** @return `true` if the device has a camera for the lens the selector picks. */
    fun isAvailable(selector: Iterable<LensPosition>.() -> LensPosition?): Boolean = cameraIds().keys.selector() != null

    private fun report(exception: CameraException) {
        logger.log(exception.message ?: "Camera error")
        cameraErrorCallback(exception)
    }

    private fun cameraIds(): Map<LensPosition, Int> {
        val ids = LinkedHashMap<LensPosition, Int>()
        for (id in 0 until Camera.getNumberOfCameras()) {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(id, info)
            ids.getOrPut(if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) LensPosition.Front else LensPosition.Back) { id }
        }
        return ids
    }

    private fun configure(parameters: Camera.Parameters): Camera.Parameters {
        val config = cameraConfiguration
        config.pictureResolution(parameters.supportedPictureSizes.orEmpty().map { Resolution(it.width, it.height) })
                ?.let { parameters.setPictureSize(it.width, it.height) }
        config.previewResolution(parameters.supportedPreviewSizes.orEmpty().map { Resolution(it.width, it.height) })
                ?.let { parameters.setPreviewSize(it.width, it.height) }
        config.previewFpsRange(parameters.supportedPreviewFpsRange.orEmpty().map { FpsRange(it[0], it[1]) })
                ?.let { parameters.setPreviewFpsRange(it.min, it.max) }
        config.focusMode(FocusMode.values().filter { it.value in parameters.supportedFocusModes.orEmpty() })
                ?.let { parameters.focusMode = it.value }
        config.flashMode(Flash.values().filter { it.value in parameters.supportedFlashModes.orEmpty() })
                ?.let { parameters.flashMode = it.value }
        config.antiBandingMode(AntiBandingMode.values().filter { it.value in parameters.supportedAntibanding.orEmpty() })
                ?.let { parameters.antibanding = it.value }
        config.jpegQuality(1..100)?.let { parameters.jpegQuality = it }
        return parameters
    }
}
