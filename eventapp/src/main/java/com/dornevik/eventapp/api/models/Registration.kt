/*
 * Models one participant's race registration, filled by Gson from JSON using the SerializedName
 * keys and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must stay in lockstep: same fields, same order, same presence flags.
 * Two computed properties read app-wide state. profilePic prefers the photo of the locally claimed
 * bib when this registration's external id matches the claimed one. styleColor picks a palette
 * colour from the participant's index in the live-tracking list and caches it on first read.
 */
package com.dornevik.eventapp.api.models

import com.google.gson.annotations.SerializedName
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
        @SerializedName("EventId") var eventId: Int = 0,
        @SerializedName("RaceId") var raceId: Int = 0,
        @SerializedName("Bibtag") var bibtag: String? = null,
        @SerializedName("Chipcode") var chipcode: String? = null,
        @SerializedName("Country") var country: String? = null,
        @SerializedName("CountryCode") var countryCode: String? = null,
        @SerializedName("Initials") var initials: String? = null,
        @SerializedName("GivenName") var givenName: String? = null,
        @SerializedName("MiddleName") var middleName: String? = null,
        @SerializedName("FamilyName") var familyName: String? = null,
        @SerializedName("DisplayName") var displayName: String? = null,
        @SerializedName("Description") var description: String? = null,
        @SerializedName("CategoryInRace") var categoryInRace: String? = null,
        @SerializedName("CustomRanking") var customRanking: String? = null,
        @SerializedName("ParcoursRegistrationId") var parcoursRegistrationId: Int? = null,
        @SerializedName("UserId") var userId: Int? = null,
        @SerializedName("UserGuid") var userGuid: String? = null,
        @SerializedName("Age") var age: Int? = null,
        var IsMale: Boolean? = null,
        @SerializedName("StartTime") var startTime: Date? = null,
        @SerializedName("ExpectedFinishTimeInS") var expectedFinishTimeInS: Double? = null,
        @SerializedName("OfficialFinishTimeInS") var officialFinishTimeInS: Double? = null,
        @SerializedName("UnofficialFinishTimeInS") var unofficialFinishTimeInS: Double? = null,
        @SerializedName("ExternalId") var externalId: String? = null,
        @SerializedName("PrivacyLevel") var privacyLevel: PrivacyLevel? = null,
        @SerializedName("ProfilePictureUrl") private var profilePictureUrl: String? = null,
        @SerializedName("AthleteBioUrl") var athleteBioUrl: String? = null) : Parcelable {

    var profilePic : String?
        get() {
        // Returns the claimed-bib photo only when both checks pass, and otherwise the server URL.
        // The setter always writes the server URL field, so assigning a URL does not replace a
        // claimed photo.
        return if(isbibClaimed() && BibClaimSettings.getPhotoUri() != null) {
            BibClaimSettings.getPhotoUri()
        } else {
            profilePictureUrl
        }
    }
        set(url) {
        this.profilePictureUrl = url
    }

    fun isbibClaimed(): Boolean {
        // The claimed external id is looked up for the app's current eventId, not this
        // registration's eventId. The comparison is case-sensitive.
        return externalId.equals(BibClaimManager.getParticipantExternalId(EventApp.getApp().applicationContext, EventApp.getApp().eventId))
    }

    // Lives outside the constructor, so data class equals, hashCode and copy ignore it, and it is
    // not parceled. Copies and unparceled instances compute their colour again.
    private var _cachedColor: Int? = null

    override fun toString(): String {
        // Null names are formatted as the text "null".
        val participantName = java.lang.String.format("%s %s", givenName, familyName)
        val results = String.format("Registration chicode: %s bibtag: %s external id: %s name: %s", chipcode, bibtag, externalId, participantName)
        return results
    }

    // Zero means no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    // Each write here has a matching read in Creator.createFromParcel, in the same position.
    override fun writeToParcel(out: Parcel, type: Int) {
        out.writeInt(eventId)
        out.writeInt(raceId)
        out.writeString(bibtag)
        out.writeString(chipcode)
        out.writeString(country)
        out.writeString(countryCode)
        out.writeString(initials)
        out.writeString(givenName)
        out.writeString(middleName)
        out.writeString(familyName)
        out.writeString(displayName)
        out.writeString(description)
        out.writeString(categoryInRace)
        out.writeString(customRanking)
        // Nullable values are prefixed with a presence flag (1 = present, 0 = null)
        if (parcoursRegistrationId != null) {
            out.writeInt(1)
            out.writeInt(parcoursRegistrationId!!.toInt())
        } else {
            out.writeInt(0)
        }
        if (userId != null) {
            out.writeInt(1)
            out.writeInt(userId!!.toInt())
        } else {
            out.writeInt(0)
        }
        out.writeString(userGuid)
        if (age != null) {
            out.writeInt(1)
            out.writeInt(age!!.toInt())
        } else {
            out.writeInt(0)
        }
        if (IsMale != null) {
            out.writeInt(1)
            // A Boolean takes two ints: the presence flag, then 1 for true or 0 for false.
            out.writeInt(if (IsMale!!) 1 else 0)
        } else {
            out.writeInt(0)
        }
        // writeSerializable records null on its own, so startTime needs no presence flag.
        out.writeSerializable(startTime)
        if (expectedFinishTimeInS != null) {
            out.writeInt(1)
            out.writeDouble(expectedFinishTimeInS!!.toDouble())
        } else {
            out.writeInt(0)
        }
        if (officialFinishTimeInS != null) {
            out.writeInt(1)
            out.writeDouble(officialFinishTimeInS!!.toDouble())
        } else {
            out.writeInt(0)
        }
        if (unofficialFinishTimeInS != null) {
            out.writeInt(1)
            out.writeDouble(unofficialFinishTimeInS!!.toDouble())
        } else {
            out.writeInt(0)
        }
        out.writeString(externalId)
        if (privacyLevel != null) {
            out.writeInt(1)
            // The enum is stored by its constant name. The reader resolves it with enumValueOf,
            // which throws if the name matches no PrivacyLevel constant.
            out.writeString(privacyLevel!!.name)
        } else {
            out.writeInt(0)
        }
        out.writeString(profilePictureUrl)
        out.writeString(athleteBioUrl)
    }

    // Reads go straight into the constructor's positional arguments. Kotlin evaluates those left
    // to right, which keeps the reads in the same order as writeToParcel.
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
                        // The flag read in the if condition above decides whether a value follows.
                        // Reading the value unconditionally would shift every later field.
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
                        // Any nonzero int decodes as true, matching the 1/0 written for IsMale.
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
                        // The double-bang is reached only when the flag was 1, in which case
                        // writeToParcel wrote a non-null name.
                        enumValueOf<PrivacyLevel>(`in`.readString()!!)
                    } else {
                        null
                    },
                    `in`.readString(),
                    `in`.readString())
        }

        /**
         * Android uses this to allocate typed arrays when unparceling lists and arrays of
         * Registration.
         */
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

            // indexOf compares with data class equals, so it matches the first entry equal in
            // every constructor field. It returns -1 when no entry matches.
            val location = EventApp.getApp().liveTrackingManager.mCurrentlyTrackingParticipants.indexOf(this)
            // Cycles through the ten palette entries: index 13 gives 3 and index 27 gives 7. A
            // missing participant gives -1 % 10 = -1.
            var remainder = location % 10
            Timber.d("Index of participant: %s, color index: %s", location, remainder)
            // Only a negative remainder misses the map, and it falls back to key 3.
            if(!colorHashMap.containsKey(remainder)) {
                remainder = 3
            }

           val runningColor = colorHashMap[remainder]!!
            // Once cached, the colour stays fixed for this instance even if the tracking list is
            // reordered later, and even if the lookup found no match.
            _cachedColor = runningColor

            return runningColor
        }


    companion object {
        /**
         * Android finds the creator through a static field named CREATOR, which JvmField exposes
         * on the class.
         */
        @JvmField val CREATOR: Parcelable.Creator<Registration> = Registration.Creator()
        /**
         * Ten entries keyed 0 to 9, one for each remainder the modulo in styleColor can produce
         * for an index found in the list.
         */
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
