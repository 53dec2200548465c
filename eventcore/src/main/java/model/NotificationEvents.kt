/*
 * Parcelable actions that a tapped notification turns into, each naming what to open by id. Every
 * class writes its fields to the parcel in a fixed order, and its CREATOR reads them back in that
 * same order. OfficialResultsEvent carries no data: it writes nothing and is rebuilt as the same
 * singleton.
 */
package model

import android.os.Parcel
import android.os.Parcelable
import nu.veldezo.event_core.data.model.NotificationAction

/** Push notification "participant started / passed": open the participant on the tracking map. */
data class ParticipantStatusEvent(val participantId: Long, val raceId: Long) : NotificationAction {
    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Both fields are Long, so the write order must match the read order in createFromParcel:
        // participantId first, then raceId. Swapped, the two ids would exchange silently.
        dest.writeLong(participantId)
        dest.writeLong(raceId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParticipantStatusEvent> {
            // Arguments are evaluated left to right, so the first readLong fills participantId and
            // the second fills raceId.
            override fun createFromParcel(source: Parcel) = ParticipantStatusEvent(source.readLong(), source.readLong())
            override fun newArray(size: Int) = arrayOfNulls<ParticipantStatusEvent>(size)
        }
    }
}

/** Push notification "participant finished": open the participant's result. */
data class ParticipantFinishedEvent(val participantId: Long) : NotificationAction {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeLong(participantId)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParticipantFinishedEvent> {
            override fun createFromParcel(source: Parcel) = ParticipantFinishedEvent(source.readLong())
            override fun newArray(size: Int) = arrayOfNulls<ParticipantFinishedEvent>(size)
        }
    }
}

/** Push notification "article": open the article. */
data class ArticleEvent(val articleId: Long) : NotificationAction {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeLong(articleId)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ArticleEvent> {
            override fun createFromParcel(source: Parcel) = ArticleEvent(source.readLong())
            override fun newArray(size: Int) = arrayOfNulls<ArticleEvent>(size)
        }
    }
}

/** Push notification "official results": open the rankings. */
object OfficialResultsEvent : NotificationAction {
    override fun describeContents() = 0
    /**
     * Nothing is written, so nothing needs to be read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    @JvmField
    val CREATOR = object : Parcelable.Creator<OfficialResultsEvent> {
        // Returns the object itself, so an unparcelled value is the same instance and equals
        // OfficialResultsEvent.
        override fun createFromParcel(source: Parcel) = OfficialResultsEvent
        override fun newArray(size: Int) = arrayOfNulls<OfficialResultsEvent>(size)
    }
}
