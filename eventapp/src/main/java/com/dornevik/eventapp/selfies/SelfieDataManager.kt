/*
 * Holds the selfie flow's shared state in one singleton. The picture path, overlay index and time
 * are stored through Prefs under fixed keys, so every reader sees the last value written. Flash,
 * overlay bitmaps, the overlay URL and externalID are held only in memory. Whether externalID is
 * null decides which analytics prefixes the flow reports under.
 */
package com.dornevik.eventapp.selfies

import android.graphics.Bitmap
import com.dornevik.eventapp.settings.Prefs
import java.io.File

object SelfieDataManager {
    private var PIC_TAKEN_FILE_PATH: String = "selfie_picFilePath"
    var pictureTaken: File?
        get() {
            // A missing key yields no File, and assigning null stores a null path.
            val filePath = Prefs.getString(PIC_TAKEN_FILE_PATH)
            return if (filePath != null)
                File(filePath)
            else
                null
        }
        set(value) { Prefs.putString(PIC_TAKEN_FILE_PATH, value?.path) }

    private val SELECTED_OVERLAY_INDEX: String = "selfie_selectedOverlayIndex"
    var selectedOverlayIndex: Int
        get() = Prefs.getInt(SELECTED_OVERLAY_INDEX)
        set(value)  {Prefs.putInt(SELECTED_OVERLAY_INDEX, value)}

    private val TIME: String = "selfie_time"
    var time: Long
        get() = Prefs.getLong(TIME)
        set(value) {Prefs.putLong(TIME, value)}

    var cameraFlash : String? = null;

    private const val cameraId : Int = 0;// Back or front

    var selectedOverlay : Bitmap? = null;

    // Personalized Selfie stuff
    var externalID : String? = null;
    /**
     * SelfieConfirmFragment reloads the personalized overlay from this URL when
     * personalizedOverlay is already set.
     */
    var personalizedOverlayUrl : String? = null;
    var personalizedOverlay : Bitmap? = null;

    // Returns "personalizedselfie_" if externalID != null
    fun getAnalyticsTagForButtonpress() : String {
        // For example, SelfieConfirmFragment appends "camera_confirm", giving
        // "selfie_camera_confirm" when externalID is null.
        return if (externalID == null) {
            "selfie_"
        }
        else {
            "personalizedselfie_"
        }
    }

    // Returns "Personalized Selfie - " if externalID != null
    fun getAnalyticsTagForScreenStart() : String    {
        // SelfieConfirmFragment appends "confirm", giving "Selfie - confirm" when externalID is
        // null.
        return if (externalID == null) {
            "Selfie - "
        }
        else {
            "Personalized Selfie - "
        }
    }
}
