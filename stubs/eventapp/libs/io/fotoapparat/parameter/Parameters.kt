/* Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.7.0, not served): camera parameters, with the platform
 * camera's names for them. */
package io.fotoapparat.parameter

enum class ScaleType {
    CenterCrop,
    CenterInside
}

data class Resolution(val width: Int, val height: Int) {
    val area: Int get() = width * height
    val aspectRatio: Float get() = if (height == 0) 0f else width.toFloat() / height
}

/** Frames per second times 1000, as the platform camera gives them. */
data class FpsRange(val min: Int, val max: Int)

enum class FocusMode(internal val value: String) {
    ContinuousFocusPicture("continuous-picture"),
    AutoFocus("auto"),
    Infinity("infinity"),
    Fixed("fixed")
}

enum class Flash(internal val value: String) {
    Auto("auto"),
    AutoRedEye("red-eye"),
    Off("off"),
    Torch("torch")
}

enum class AntiBandingMode(internal val value: String) {
    Auto("auto"),
    HZ50("50hz"),
    HZ60("60hz"),
    None("off")
}
