/* Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.7.0, not served): the side of the device a camera faces. */
package io.fotoapparat.characteristic

enum class LensPosition {
    Front,
    Back
}
