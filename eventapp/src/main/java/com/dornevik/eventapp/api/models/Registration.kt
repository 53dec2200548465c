package com.dornevik.eventapp.api.models

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimManager
import com.dornevik.eventapp.livetracking.bibclaim.BibClaimSettings
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyLevel
import java.util.Date
import timber.log.Timber

data class Registration(
        var EventId: Int = 0,
        var RaceId: Int = 0,
        var Bibtag: String? = null,
        var Chipcode: String? = null,
        var Country: String? = null,
        var CountryCode: String? = null,
        var Initials: String? = null,
        var GivenName: String? = null,
        var MiddleName: String? = null,
        var FamilyName: String? = null,
        var DisplayName: String? = null,
        var Description: String? = null,
        var CategoryInRace: String? = null,
        var CustomRanking: String? = null,
        var ParcoursRegistrationId: Int? = null,
        var UserId: Int? = null,
        var UserGuid: String? = null,
        var Age: Int? = null,
        var IsMale: Boolean? = null,
        var StartTime: Date? = null,
        var ExpectedFinishTimeInS: Double? = null,
        var OfficialFinishTimeInS: Double? = null,
        var UnofficialFinishTimeInS: Double? = null,
        var ExternalId: String? = null,
        var PrivacyLevel: PrivacyLevel? = null,
        private var ProfilePictureUrl: String? = null,
        var AthleteBioUrl: String? = null) : Parcelable {

    fun getProfilePic() : String? {
        return if(isbibClaimed() && BibClaimSettings.getPhotoUri() != null) {
            BibClaimSettings.getPhotoUri()
        } else {
            ProfilePictureUrl
        }
    }

    fun setProfilePic(url: String?) {
        this.ProfilePictureUrl = url
    }

    fun isbibClaimed(): Boolean {
        return ExternalId.equals(BibClaimManager.getParticipantExternalId(EventApp.getApp().applicationContext, EventApp.getApp().eventId))
    }

    private var _cachedColor: Int? = null

    override fun toString(): String {
        val participantName = java.lang.String.format("%s %s", GivenName, FamilyName)
        val results = String.format("Registration chicode: %s bibtag: %s external id: %s name: %s", Chipcode, Bibtag, ExternalId, participantName)
        return results
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, type: Int) {
        out.writeInt(EventId)
        out.writeInt(RaceId)
        out.writeString(Bibtag)
        out.writeString(Chipcode)
        out.writeString(Country)
        out.writeString(CountryCode)
        out.writeString(Initials)
        out.writeString(GivenName)
        out.writeString(MiddleName)
        out.writeString(FamilyName)
        out.writeString(DisplayName)
        out.writeString(Description)
        out.writeString(CategoryInRace)
        out.writeString(CustomRanking)
        // Nullable values are prefixed with a presence flag (1 = present, 0 = null)
        if (ParcoursRegistrationId != null) {
            out.writeInt(1)
            out.writeInt(ParcoursRegistrationId!!.toInt())
        } else {
            out.writeInt(0)
        }
        if (UserId != null) {
            out.writeInt(1)
            out.writeInt(UserId!!.toInt())
        } else {
            out.writeInt(0)
        }
        out.writeString(UserGuid)
        if (Age != null) {
            out.writeInt(1)
            out.writeInt(Age!!.toInt())
        } else {
            out.writeInt(0)
        }
        if (IsMale != null) {
            out.writeInt(1)
            out.writeInt(if (IsMale!!) 1 else 0)
        } else {
            out.writeInt(0)
        }
        out.writeSerializable(StartTime)
        if (ExpectedFinishTimeInS != null) {
            out.writeInt(1)
            out.writeDouble(ExpectedFinishTimeInS!!.toDouble())
        } else {
            out.writeInt(0)
        }
        if (OfficialFinishTimeInS != null) {
            out.writeInt(1)
            out.writeDouble(OfficialFinishTimeInS!!.toDouble())
        } else {
            out.writeInt(0)
        }
        if (UnofficialFinishTimeInS != null) {
            out.writeInt(1)
            out.writeDouble(UnofficialFinishTimeInS!!.toDouble())
        } else {
            out.writeInt(0)
        }
        out.writeString(ExternalId)
        if (PrivacyLevel != null) {
            out.writeInt(1)
            out.writeString(PrivacyLevel!!.name)
        } else {
            out.writeInt(0)
        }
        out.writeString(ProfilePictureUrl)
        out.writeString(AthleteBioUrl)
    }

    class Creator : Parcelable.Creator<Registration> {
        override fun createFromParcel(`in`: Parcel): Registration {
            return Registration(
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() != 0) {
                        `in`.readInt()
                    } else {
                        null
                    },
                    if (`in`.readInt() != 0) {
                        `in`.readInt()
                    } else {
                        null
                    },
                    `in`.readString(),
                    if (`in`.readInt() != 0) {
                        `in`.readInt()
                    } else {
                        null
                    },
                    if (`in`.readInt() != 0) {
                        `in`.readInt() != 0
                    } else {
                        null
                    },
                    `in`.readSerializable() as Date?,
                    if (`in`.readInt() != 0) {
                        `in`.readDouble()
                    } else {
                        null
                    },
                    if (`in`.readInt() != 0) {
                        `in`.readDouble()
                    } else {
                        null
                    },
                    if (`in`.readInt() != 0) {
                        `in`.readDouble()
                    } else {
                        null
                    },
                    `in`.readString(),
                    if (`in`.readInt() != 0) {
                        enumValueOf<PrivacyLevel>(`in`.readString()!!)
                    } else {
                        null
                    },
                    `in`.readString(),
                    `in`.readString())
        }

        override fun newArray(size: Int): Array<Registration?> {
            return arrayOfNulls(size)
        }
    }

    // Color chosen by the participant's position in the tracking list, cached after the first lookup
    val styleColor : Int
        get() {
            if(_cachedColor != null) {
                return _cachedColor!!
            }

            val location = EventApp.getApp().liveTrackingManager.mCurrentlyTrackingParticipants.indexOf(this)
            var remainder = location % 10
            Timber.d("Index of participant: %s, color index: %s", location, remainder)
            if(!colorHashMap.containsKey(remainder)) {
                remainder = 3
            }

           val runningColor = colorHashMap[remainder]!!
            _cachedColor = runningColor

            return runningColor
        }


    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Registration> = Registration.Creator()
        private val colorHashMap: MutableMap<Int, Int> = mutableMapOf()

        init {
            colorHashMap.put(0, Color.rgb(246, 64, 43))
            colorHashMap.put(1, Color.rgb(0, 187, 213))
            colorHashMap.put(2, Color.rgb(235, 20, 96))
            colorHashMap.put(3, Color.rgb(255, 152, 0))
            colorHashMap.put(4, Color.rgb(156, 26, 177))
            colorHashMap.put(5, Color.rgb(70, 175, 74))
            colorHashMap.put(6, Color.rgb(61, 77, 183))
            colorHashMap.put(7, Color.rgb(0, 150, 135))
            colorHashMap.put(8, Color.rgb(15, 147, 245))
            colorHashMap.put(9, Color.rgb(121, 84, 70))
        }
    }
}
