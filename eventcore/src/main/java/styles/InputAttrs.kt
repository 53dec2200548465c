package styles

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R

/** The attributes a VeldezoInput reads from its layout and style (R.styleable.VeldezoInput). */
object InputAttrs {
    @JvmField
    val STYLEABLE: IntArray = R.styleable.VeldezoInput
}
