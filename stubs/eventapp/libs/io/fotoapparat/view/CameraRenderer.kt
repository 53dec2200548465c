/* Stand-in for Fotoapparat (io.fotoapparat:fotoapparat 2.7.0, not served): the view the camera belongs to. This
 * stand-in draws no live preview; CameraView only keeps how a preview would be scaled. */
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import io.fotoapparat.parameter.ScaleType

interface CameraRenderer {
    fun setScaleType(scaleType: ScaleType)
}

class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), CameraRenderer {

    var previewScaleType: ScaleType = ScaleType.CenterCrop
        private set

    override fun setScaleType(scaleType: ScaleType) {
        // Only stores the value; Fotoapparat's CameraView also scales its preview by it when laid
        // out.
        previewScaleType = scaleType
    }
}
