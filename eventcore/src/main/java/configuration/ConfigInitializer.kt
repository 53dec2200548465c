package configuration

import android.app.Activity
import androidx.fragment.app.Fragment
import sportidbase.SportIdConfig

/** The SportId styling a screen was opened with: an activity's extras, a fragment's arguments. */
class ConfigInitializer(private val id: Int, private val owner: Any) : () -> Any? {
    override fun invoke(): Any? = SportIdConfig.from(if (owner is Activity) owner.intent.extras else (owner as Fragment).arguments)
}
