/*
 * Glide target that stores the loaded bitmap in SelfieDataManager.personalizedOverlay once ready,
 * ignoring the transition and drawing nothing itself.
 */
package com.dornevik.eventapp.selfies.fragments

import android.graphics.Bitmap
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dornevik.eventapp.selfies.SelfieDataManager

class SelfieCameraFragmentLoadSelfieOverlaysClosure2x1 internal constructor() : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        SelfieDataManager.personalizedOverlay = resource
    }
}
