/*
 * Filter presets that are Parcelable, so they can travel in bundles and saved state, each carrying
 * the title resource its base class takes. Presets with a value parcel just that value as a string
 * and rebuild from it. Presets without one parcel nothing, and their creator hands back the same
 * object, so identity and equality with that object survive a round trip. Every class exposes its
 * creator as a static CREATOR field, which is where the Android Parcelable machinery looks for it.
 */
package nu.veldezo.event_core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R

/** Events of one sport. */
data class SportPreset(val sport: Sport) : EventFilterPreset(sport.nameRes) {
    override fun describeContents() = 0
    /**
     * Parcels the constant's name, so the creator below can only restore names that are still
     * constants of Sport; any other name makes valueOf throw IllegalArgumentException.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(sport.name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SportPreset> {
            override fun createFromParcel(source: Parcel) = SportPreset(Sport.valueOf(source.readString()!!))
            override fun newArray(size: Int) = arrayOfNulls<SportPreset>(size)
        }
    }
}

/** Events in one country (ISO 3166 alpha-2 [country] code). */
data class CountryPreset(val country: String) : EventFilterPreset(R.string.events_filter_preset_country) {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(country)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CountryPreset> {
            override fun createFromParcel(source: Parcel) = CountryPreset(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<CountryPreset>(size)
        }
    }
}

/** A preset without parameters; it parcels as its single instance. */
sealed class ObjectPreset(title: Int) : EventFilterPreset(title) {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = Unit
}

/**
 * Reified so arrayOfNulls can build an array of the concrete preset type; createFromParcel reads
 * nothing, matching the empty writeToParcel of ObjectPreset.
 */
private inline fun <reified T : EventFilterPreset> objectCreator(instance: T) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel) = instance
    override fun newArray(size: Int) = arrayOfNulls<T>(size)
}

object TodayPreset : ObjectPreset(R.string.events_filter_preset_today) {
    @JvmField val CREATOR = objectCreator(this)
}

object UpcomingPreset : ObjectPreset(R.string.events_filter_preset_upcoming) {
    @JvmField val CREATOR = objectCreator(this)
}

object FinishedPreset : ObjectPreset(R.string.events_filter_preset_finished) {
    @JvmField val CREATOR = objectCreator(this)
}

object AllPreset : ObjectPreset(R.string.events_filter_preset_all) {
    @JvmField val CREATOR = objectCreator(this)
}

object CurrentMonthPreset : ObjectPreset(R.string.events_filter_preset_current_month) {
    @JvmField val CREATOR = objectCreator(this)
}

object LivePreset : ObjectPreset(R.string.events_filter_preset_live) {
    @JvmField val CREATOR = objectCreator(this)
}

object RecentPreset : ObjectPreset(R.string.events_filter_preset_recent) {
    @JvmField val CREATOR = objectCreator(this)
}
