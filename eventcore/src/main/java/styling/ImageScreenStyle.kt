package styling

import android.os.Bundle

/** How the calling app styles the picture screen: its tint and the screen's animations (extras as SportIdConfig's). */
class ImageScreenStyle(@JvmField val tintColor: Number?, @JvmField val transitionAnimations: IntArray?) {
    companion object {
        @JvmStatic
        fun from(extras: Bundle?) = ImageScreenStyle(
            extras?.takeIf { it.containsKey("sportid_accent_color") }?.getInt("sportid_accent_color"),
            extras?.getIntArray("sportid_transition_animations"),
        )
    }
}
