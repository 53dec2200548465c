/*
 * Maps the layout codes 1 to 4 to tile layout modes, and gives each mode its tile and grid spacing
 * in pixels. The dp values are converted through DpConverter each time a margin is read. Gson
 * reads a mode from its serialized code, while valueOfInt reads a plain Int.
 */
package com.dornevik.eventapp.config.models

import com.google.gson.annotations.SerializedName
import com.dornevik.eventapp.util.converters.DpConverter

enum class AppTilesDesignMode(val value: Int) {
    /**
     * Each serialized name matches the constant's value, so Gson and valueOfInt map the same code
     * to the same mode.
     */
    @SerializedName("1")
    Medium(1),

    @SerializedName("2")
    Gapless(2),

    @SerializedName("3")
    Large(3),

    @SerializedName("4")
    Thin(4),
    ;

    val tileMargin: Int
        get() {
            return when (this) {
                Medium -> DpConverter.dpToPx(3)
                Gapless -> 0
                Large -> DpConverter.dpToPx(6)
                Thin -> DpConverter.dpToPx(1)
            }
        }

    val gridMargin: Int
        get() {
            return when (this) {
                Medium -> DpConverter.dpToPx(6)
                Gapless -> DpConverter.dpToPx(0)
                Large -> DpConverter.dpToPx(12)
                Thin -> DpConverter.dpToPx(-1)
            }
        }

    companion object {
        /**
         * Any code outside 1 to 4, such as 0 or 5, falls back to Medium instead of failing.
         */
        fun valueOfInt(value: Int): AppTilesDesignMode {
            return when (value) {
                1 -> Medium
                2 -> Gapless
                3 -> Large
                4 -> Thin
                else -> Medium
            }
        }
    }
}
