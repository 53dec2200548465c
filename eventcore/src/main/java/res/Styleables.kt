package res

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R

/** The attributes a SwitchItem reads from its layout, by index: 0 the switch's colour, 1 the divider shown, 2 the title. */
object Styleables {
    @JvmField
    val SWITCH_ITEM: IntArray = R.styleable.SwitchItem
}
