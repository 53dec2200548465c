/* Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.7.0, not served): selectors that pick one of the values a
 * camera offers, or null when none fits. */
package io.fotoapparat.selector

import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.parameter.AntiBandingMode
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution
import kotlin.math.abs

/** The result of the first selector that picks something. */
fun <T> firstAvailable(vararg selectors: Iterable<T>.() -> T?): Iterable<T>.() -> T? =
        { selectors.asSequence().mapNotNull { it(this) }.firstOrNull() }

private fun <T> single(value: T): Iterable<T>.() -> T? = { find { it == value } }

fun front(): Iterable<LensPosition>.() -> LensPosition? = single(LensPosition.Front)
fun back(): Iterable<LensPosition>.() -> LensPosition? = single(LensPosition.Back)

fun highestResolution(): Iterable<Resolution>.() -> Resolution? = { maxByOrNull { it.area } }
fun standardRatio(selector: Iterable<Resolution>.() -> Resolution?) = aspectRatio(4f / 3f, selector)
fun wideRatio(selector: Iterable<Resolution>.() -> Resolution?) = aspectRatio(16f / 9f, selector)
private fun aspectRatio(ratio: Float, selector: Iterable<Resolution>.() -> Resolution?): Iterable<Resolution>.() -> Resolution? =
        { filter { abs(it.aspectRatio - ratio) <= 0.05f }.selector() }

fun highestFps(): Iterable<FpsRange>.() -> FpsRange? = { maxWithOrNull(compareBy<FpsRange>({ it.max }, { it.min })) }

fun continuousFocusPicture(): Iterable<FocusMode>.() -> FocusMode? = single(FocusMode.ContinuousFocusPicture)
fun autoFocus(): Iterable<FocusMode>.() -> FocusMode? = single(FocusMode.AutoFocus)
fun infinity(): Iterable<FocusMode>.() -> FocusMode? = single(FocusMode.Infinity)
fun fixed(): Iterable<FocusMode>.() -> FocusMode? = single(FocusMode.Fixed)

fun autoFlash(): Iterable<Flash>.() -> Flash? = single(Flash.Auto)
fun autoRedEye(): Iterable<Flash>.() -> Flash? = single(Flash.AutoRedEye)
fun off(): Iterable<Flash>.() -> Flash? = single(Flash.Off)
fun torch(): Iterable<Flash>.() -> Flash? = single(Flash.Torch)

fun auto(): Iterable<AntiBandingMode>.() -> AntiBandingMode? = single(AntiBandingMode.Auto)
fun hz50(): Iterable<AntiBandingMode>.() -> AntiBandingMode? = single(AntiBandingMode.HZ50)
fun hz60(): Iterable<AntiBandingMode>.() -> AntiBandingMode? = single(AntiBandingMode.HZ60)
fun none(): Iterable<AntiBandingMode>.() -> AntiBandingMode? = single(AntiBandingMode.None)

/** The given JPEG quality, if the camera's range allows it. */
fun manualJpegQuality(quality: Int): (IntRange) -> Int? = { range -> quality.takeIf { it in range } }

fun lowestSensorSensitivity(): Iterable<Int>.() -> Int? = { minOrNull() }
