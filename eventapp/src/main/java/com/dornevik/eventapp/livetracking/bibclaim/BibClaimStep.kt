/*
 * Lists the bib-claim steps in page order, builds a fragment for each step, and converts steps to
 * and from page indices and parcels. A step is written to a parcel by its constant name, so
 * renaming a constant stops saved values from being restored.
 */
package com.dornevik.eventapp.livetracking.bibclaim

import android.os.Parcel
import android.os.Parcelable
import com.dornevik.eventapp.livetracking.bibclaim.base.BibClaimBaseFragment
import com.dornevik.eventapp.livetracking.bibclaim.fragments.BibClaimGpsFragment
import com.dornevik.eventapp.livetracking.bibclaim.fragments.BibClaimPhotoFragment
import com.dornevik.eventapp.livetracking.bibclaim.fragments.BibClaimPrivacyFragment
import com.dornevik.eventapp.livetracking.bibclaim.fragments.BibNumberFragment
import com.dornevik.eventapp.livetracking.bibclaim.fragments.SocialSharesFragment

/**
 * value is the page index that fromInt matches against.
 */
enum class BibClaimStep(val value: Int) : Parcelable {
    bibNumber(0),
    GPS(1),
    SocialShares(2),
    Privacy(3),
    ProfilePhoto(4);

    @Suppress("TestOnlyProblems")
    fun getFragment(): BibClaimBaseFragment {
        var fragment : BibClaimBaseFragment
        when(this) {
            bibNumber -> fragment = BibNumberFragment()
            GPS -> fragment = BibClaimGpsFragment()
            SocialShares -> fragment = SocialSharesFragment()
            Privacy -> fragment = BibClaimPrivacyFragment()
            ProfilePhoto -> fragment = BibClaimPhotoFragment()
        }
        return fragment
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BibClaimStep> {
            override fun createFromParcel(source: Parcel): BibClaimStep {
                // valueOf throws on an unknown name, and the !! throws if the parcel holds a null
                // string.
                return BibClaimStep.valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<BibClaimStep?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Maps a page index back to its step, so 2 gives SocialShares; any index outside 0 to 4
         * gives null.
         */
        fun fromInt(page: Int) = when(page) {
            bibNumber.value -> bibNumber
            GPS.value -> GPS
            SocialShares.value -> SocialShares
            Privacy.value -> Privacy;
            ProfilePhoto.value -> ProfilePhoto;
            else -> null
        }
    }
}
