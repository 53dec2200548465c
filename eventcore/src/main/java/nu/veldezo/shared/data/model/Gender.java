package nu.veldezo.shared.data.model;

import androidx.annotation.Keep;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import companions.GenderCompanion;

import entries.EnumEntryList;

import enums.EnumEntriesFactory;

import moshi.Json;
import moshi.JsonClass;

@JsonClass(generateAdapter = false)
@Keep
public enum Gender {

    @Json(name = "male")
    MALE("male", R.string.general_gender_male),

    @Json(name = "female")
    FEMALE("female", R.string.general_gender_female),

    @Json(name = "other")
    OTHER("other", R.string.general_gender_other);

    private static final EnumEntryList ENTRIES = EnumEntriesFactory.create(values());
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

    public static EnumEntryList getEntries() {
        return ENTRIES;
    }
}
