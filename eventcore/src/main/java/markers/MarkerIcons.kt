/*
 * Draws a sport's icon, tinted in the sport's color, into a square bitmap for a map marker.
 */
package markers

import android.content.Context
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import nu.veldezo.event_core.data.model.Sport

object MarkerIcons {
    /** The marker of an event of [sport]: the sport's icon, the chosen event's marker drawn larger. */
    @JvmStatic
    fun sportMarker(context: Context, sport: Sport, selected: Boolean): BitmapDescriptor {
        val icon = context.resources.getDrawable(sport.iconRes, context.theme)
        // Sizes are in dp and are turned into pixels by the screen density: at density 2, 32
        // becomes 64 px and a selected 48 becomes 96 px.
        val size = (if (selected) 48 else 32) * context.resources.displayMetrics.density
        val bitmap = android.graphics.Bitmap.createBitmap(size.toInt(), size.toInt(), android.graphics.Bitmap.Config.ARGB_8888)
        // The drawable fills the whole square bitmap.
        icon.setBounds(0, 0, bitmap.width, bitmap.height)
        icon.setTint(sport.getColor(context))
        icon.draw(android.graphics.Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
