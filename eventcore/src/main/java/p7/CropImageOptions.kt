package p7

import android.os.Parcel
import android.os.Parcelable

/**
 * How the cropper crops the picture: n0 a fixed aspect ratio of o0 by p0, J0 the output's quality, Q0/R0/S0 the
 * cropper's rotate, flip and crop-shape menus.
 */
class CropImageOptions() : Parcelable {
    @JvmField var n0 = false
    @JvmField var o0 = 1
    @JvmField var p0 = 1
    @JvmField var J0 = 90
    @JvmField var Q0 = true
    @JvmField var R0 = true
    @JvmField var S0 = true

    /** Checks the options: a ratio of positive sides and a quality of 0 to 100. */
    fun a() {
        require(o0 > 0 && p0 > 0) { "Cannot set aspect ratio value to a number less than or equal to 0." }
        require(J0 in 0..100) { "Cannot set quality value to a number outside 0-100." }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeIntArray(intArrayOf(if (n0) 1 else 0, o0, p0, J0, if (Q0) 1 else 0, if (R0) 1 else 0, if (S0) 1 else 0))
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CropImageOptions> {
        override fun createFromParcel(parcel: Parcel) = CropImageOptions().apply {
            val values = parcel.createIntArray()!!
            n0 = values[0] == 1; o0 = values[1]; p0 = values[2]; J0 = values[3]; Q0 = values[4] == 1; R0 = values[5] == 1; S0 = values[6] == 1
        }

        override fun newArray(size: Int) = arrayOfNulls<CropImageOptions>(size)
    }
}
