/*
 * Defines the profile roles, each tied to a lowercase JSON name that Moshi reads and writes and to
 * an Android string resource for its display label.
 */
package nu.veldezo.event_core.data.model;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import com.squareup.moshi.Json;

public enum ProfileRole {

    @Json(name = "participant")
    PARTICIPANT(R.string.profile_role_participant),

    @Json(name = "supporter")
    SUPPORTER(R.string.profile_role_supporter),

    @Json(name = "volunteer")
    VOLUNTEER(R.string.profile_role_volunteer);

    /**
     * Built once from values(), so getEntries returns the roles in declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int nameRes;

    ProfileRole(int nameRes) {
        this.nameRes = nameRes;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final int getNameRes() {
        return this.nameRes;
    }
}
