/*
 * Two image sizing modes, which Gson reads from the JSON codes "0" and "1".
 */
package com.dornevik.eventapp.config.models

import com.google.gson.annotations.SerializedName

enum class ImageSizeMode(value: Int) {
    @SerializedName("0")
    fillAndCrop(0),
    @SerializedName("1")
    centerFit(1)
}
