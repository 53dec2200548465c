package support

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R

/** From the picture chosen on the set-up's picture page: 5 the title, 6 whether the page can go on, 7 no error (a new choice clears it). */
class ImageStateMapper(private val id: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val chosen = !(value as String?).isNullOrEmpty()
        return when (id) {
            5 -> if (chosen) R.string.profile_setup_avatar_title_selected else R.string.profile_setup_avatar_title
            6 -> chosen
            else -> null
        }
    }
}
