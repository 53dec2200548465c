/* Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.7.0, not served): the selectors the camera is set up with. */
package io.fotoapparat.configuration

import io.fotoapparat.parameter.AntiBandingMode
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.selector.*

data class CameraConfiguration(
        val flashMode: Iterable<Flash>.() -> Flash? = off(),
        val focusMode: Iterable<FocusMode>.() -> FocusMode? = firstAvailable(continuousFocusPicture(), autoFocus(), fixed()),
        val jpegQuality: (IntRange) -> Int? = manualJpegQuality(90),
        val previewFpsRange: Iterable<FpsRange>.() -> FpsRange? = highestFps(),
        val antiBandingMode: Iterable<AntiBandingMode>.() -> AntiBandingMode? = firstAvailable(auto(), hz50(), hz60(), none()),
        val sensorSensitivity: (Iterable<Int>.() -> Int?)? = null,
        val pictureResolution: Iterable<Resolution>.() -> Resolution? = highestResolution(),
        val previewResolution: Iterable<Resolution>.() -> Resolution? = highestResolution()
)
