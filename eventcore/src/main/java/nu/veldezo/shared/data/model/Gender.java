/*
 * Defines the three gender values the app reads and writes, each pairing a lowercase key, which is
 * also its JSON name, with an Android string resource used to display it. Moshi maps JSON strings
 * to constants through the @Json names, and getEntries returns one EnumEntries list built once
 * from values().
 */
package nu.veldezo.shared.data.model;

import androidx.annotation.Keep;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import companions.GenderCompanion;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = false)
@Keep
public enum Gender {

    @Json(name = "male")
    MALE("male", R.string.general_gender_male),

    @Json(name = "female")
    FEMALE("female", R.string.general_gender_female),

    @Json(name = "other")
    OTHER("other", R.string.general_gender_other);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final GenderCompanion Companion = new GenderCompanion();

    private final String key;
    private final int translatedName;

    Gender(String key, int translatedName){
        this.key=key;
        this.translatedName=translatedName;
    }

    public final String getKey() {
        return key;
    }

    public final int getTranslatedName() {
        return translatedName;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
