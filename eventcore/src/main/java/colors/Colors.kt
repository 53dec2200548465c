package colors

import android.graphics.Color
import androidx.core.graphics.ColorUtils

object ColorAlpha {
    /** [color] with alpha [alpha] (0-255). */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}

object ColorContrast {
    /** Text in [color] where it reads on a light background; too light a colour gives black. */
    @JvmStatic
    fun textColorFor(color: Int): Int = if (ColorUtils.calculateLuminance(color) > 0.6) Color.BLACK else color
}
