/*
 * Converts Profile objects to and from JSON objects with fifteen snake_case keys, using delegate
 * adapters from Moshi, several of them shared by more than one field. fromJson reads each key into
 * a local and requires id, first_name and last_name to be present and non-null. It records in an
 * int mask which of the four defaulted fields (is_private, newsletter, following_count,
 * followers_count) were seen. When all four were seen, the public constructor is called directly.
 * Otherwise the Kotlin default-argument constructor is found by reflection, cached, and given the
 * mask so the unseen fields take their defaults. toJson writes every key in options order.
 */
package nu.veldezo.event_core.data.model;

import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.time.LocalDate;

import kotlin.collections.EmptySet;

import nu.veldezo.shared.data.model.Gender;


public final class ProfileJsonAdapter extends JsonAdapter {
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<LocalDate> dateAdapter;
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<Gender> genderAdapter;

    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonAdapter<EventSettings> eventSettingsAdapter;
    public final JsonAdapter<Participant> participantAdapter;
    /**
     * Serves both following_count and followers_count and, like booleanAdapter, works on the
     * primitive type.
     */
    public final JsonAdapter<Integer> intAdapter;

    /**
     * Default-argument constructor, looked up lazily; volatile so a reference stored by one thread
     * is seen by others, and a race just repeats the lookup.
     */
    public volatile Constructor<Profile> constructorRef;

    /**
     * Each key's position is its case number in fromJson and, for the four defaulted keys, also
     * the bit cleared in mask: 9 is_private, 10 newsletter, 13 following_count, 14
     * followers_count.
     */
    public final JsonReader.Options options = JsonReader.Options.of(
            "id",
            "first_name",
            "last_name",
            "date_of_birth",
            "email",
            "country",
            "pincode",
            "gender",
            "avatar_url",
            "is_private",
            "newsletter",
            "event_settings",
            "participant",
            "following_count",
            "followers_count"
    );

    public ProfileJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // All adapters are resolved once here, so a type that moshi cannot handle fails when the
        // adapter is built rather than on the first parse.
        this.longAdapter = moshi.adapter(Long.TYPE, EmptySet.INSTANCE, "id");
        this.stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "first_name");
        this.dateAdapter = moshi.adapter(LocalDate.class, EmptySet.INSTANCE, "date_of_birth");
        this.nullableStringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "email");
        this.genderAdapter = moshi.adapter(Gender.class, EmptySet.INSTANCE, "gender");
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, EmptySet.INSTANCE, "is_private");
        this.eventSettingsAdapter = moshi.adapter(EventSettings.class, EmptySet.INSTANCE, "event_settings");
        this.participantAdapter = moshi.adapter(Participant.class, EmptySet.INSTANCE, "participant");
        this.intAdapter = moshi.adapter(Integer.TYPE, EmptySet.INSTANCE, "following_count");
    }


    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");

            // id, first_name and last_name start as null so that their absence can be detected
            // after the loop.
            Long  lId = null;
            String sFirstName = null;
            String sLastName = null;
            LocalDate date = null;
            String sEmail = null;
            String sCountry = null;
            String sPincode = null;
            Gender gender = null;
            String sAvatarUrl = null;
            // false and 0 are placeholders for primitive constructor slots; while a field's bit
            // stays set, the default-argument constructor applies the declared default instead.
            Boolean boolIsPrivate = false;
            Boolean boolNewsletter = false;
            EventSettings eventSettings = null;
            Participant participant = null;
            Integer followingCount = 0;
            Integer followersCount = 0;

            reader.beginObject();
            // Properties with default values clear their bit in this mask once read
            int mask = -1;
            while (reader.hasNext()) {
                    switch (reader.selectName(options)) {
                        case -1 -> {
                            reader.skipName();
                            reader.skipValue();
                        }
                        case 0 -> {
                            Long l = longAdapter.fromJson(reader);
                            // A JSON null here fails immediately with unexpectedNull, whereas a
                            // missing id is reported after the loop with missingProperty.
                            if (l == null) throw Util.unexpectedNull("id", "id", reader);
                            lId = l;
                        }
                        case 1 -> {
                            String s = stringAdapter.fromJson(reader);
                            if (s == null) throw Util.unexpectedNull("first_name", "first_name", reader);
                            sFirstName = s;
                        }
                        case 2 -> {
                            String s = stringAdapter.fromJson(reader);
                            if (s == null) throw Util.unexpectedNull("last_name", "last_name", reader);
                            sLastName = s;
                        }
                        // date_of_birth, gender, event_settings and participant are read without
                        // null checks and passed on as read, null included.
                        case 3 -> date = dateAdapter.fromJson(reader);
                        case 4 -> sEmail = nullableStringAdapter.fromJson(reader);
                        case 5 -> sCountry = nullableStringAdapter.fromJson(reader);
                        case 6 -> sPincode = nullableStringAdapter.fromJson(reader);
                        case 7 -> gender = genderAdapter.fromJson(reader);
                        case 8 -> sAvatarUrl = nullableStringAdapter.fromJson(reader);
                        case 9 -> {
                            Boolean b = booleanAdapter.fromJson(reader);
                            if (b == null) throw Util.unexpectedNull("is_private", "is_private", reader);
                            boolIsPrivate = b;
                            // ~512 clears bit 9, the position of isPrivate among Profile's
                            // constructor parameters.
                            mask &= ~512;
                        }
                        case 10 -> {
                            Boolean b = booleanAdapter.fromJson(reader);
                            if (b == null) throw Util.unexpectedNull("newsletter", "newsletter", reader);
                            boolNewsletter = b;
                            mask &= ~1024;
                        }
                        case 11 -> eventSettings = eventSettingsAdapter.fromJson(reader);
                        case 12 -> participant = participantAdapter.fromJson(reader);
                        case 13 -> {
                            Integer num = intAdapter.fromJson(reader);
                            if (num == null) throw Util.unexpectedNull("following_count", "following_count", reader);
                            followingCount = num;
                            mask &= ~8192;
                        }
                        case 14 -> {
                            Integer num = intAdapter.fromJson(reader);
                            if (num == null) throw Util.unexpectedNull("followers_count", "followers_count", reader);
                            followersCount = num;
                            mask &= ~16384;
                        }
                    }
            }

            reader.endObject();

            // -26113 is -1 with bits 9, 10, 13 and 14 cleared (512+1024+8192+16384 = 26112),
            // meaning all four defaulted keys were read; e.g. an object lacking newsletter leaves
            // bit 10 set, gives mask -25089, and takes the reflective path.
            if (mask == -26113) {
                if (lId == null) throw Util.missingProperty("id", "id", reader);
                long lIdValue = lId;

                if (sFirstName == null) throw Util.missingProperty("first_name", "first_name", reader);
                String sFirstNameValue = sFirstName;

                if (sLastName == null) throw Util.missingProperty("last_name", "last_name", reader);
                String sLastNameValue = sLastName;

                // Unboxing cannot meet null here, since each of these values is either its
                // placeholder or a checked read.
                boolean boolIsPrivateValue = boolIsPrivate;
                boolean boolNewsletterValue = boolNewsletter;
                int followingCountValue = followingCount;
                int followersCountValue = followersCount;


                return new Profile(
                        lIdValue, sFirstNameValue, sLastNameValue, date, sEmail, sCountry, sPincode,
                        gender, sAvatarUrl, boolIsPrivateValue, boolNewsletterValue, eventSettings, participant,
                        followingCountValue, followersCountValue);
            }
            Constructor<Profile> constructor = this.constructorRef;

            if (constructor == null) {
                Class longType = Long.TYPE;
                Class intType = Integer.TYPE;
                // Parameter list: the fifteen fields in order, an int mask and the marker type. It
                // must match Profile's default-argument constructor exactly, or
                // getDeclaredConstructor throws NoSuchMethodException.
                constructor = Profile.class.getDeclaredConstructor(
                        longType,
                        String.class,
                        String.class,
                        LocalDate.class,
                        String.class,
                        String.class,
                        String.class,
                        Gender.class,
                        String.class,
                        Boolean.TYPE,
                        Boolean.TYPE,
                        EventSettings.class,
                        Participant.class,
                        intType,
                        intType,
                        intType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                );

                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "also(...)");
            }

            Object[] args = new Object[17];

            // Required fields are checked again because this path is also reached when they are
            // absent; the first missing one, in the order id, first_name, last_name, is reported.
            if (lId == null) throw Util.missingProperty("id", "id", reader);
            args[0] = lId;

            if (sFirstName == null) throw Util.missingProperty("first_name", "first_name", reader);
            args[1] = sFirstName;

            if (sLastName == null) throw Util.missingProperty("last_name", "last_name", reader);
            args[2] = sLastName;

            args[3] = date;
            args[4] = sEmail;
            args[5] = sCountry;
            args[6] = sPincode;
            args[7] = gender;
            args[8] = sAvatarUrl;
            args[9] = boolIsPrivate;
            args[10] = boolNewsletter;
            args[11] = eventSettings;
            args[12] = participant;
            args[13] = followingCount;
            args[14] = followersCount;
            // Set bits in mask tell the constructor which of args 9, 10, 13 and 14 to replace with
            // their declared defaults.
            args[15] = mask;
            args[16] = null;


            Object instance = constructor.newInstance(args);
            Intrinsics.checkNotNullExpressionValue(instance, "newInstance(...)");
            return (Profile) instance;
        } catch (Throwable throwable) {
            // Rethrows unchanged, so callers see the JsonDataException from a missing or null
            // field, or a reflection exception, exactly as it was thrown.
            throw rethrow(throwable);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        Profile profile = (Profile) value;
        Intrinsics.checkNotNullParameter(writer, "writer");

        if (profile == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Every key is written, nullable ones included; whether a null value's key appears depends
        // on the writer's serializeNulls setting.
        writer.beginObject();

        writer.name("id");
        longAdapter.toJson(writer, profile.id);

        writer.name("first_name");
        stringAdapter.toJson(writer, profile.firstName);

        writer.name("last_name");
        stringAdapter.toJson(writer, profile.lastName);

        writer.name("date_of_birth");
        dateAdapter.toJson(writer, profile.dateOfBirth);

        writer.name("email");
        nullableStringAdapter.toJson(writer, profile.email);

        writer.name("country");
        nullableStringAdapter.toJson(writer, profile.country);

        writer.name("pincode");
        nullableStringAdapter.toJson(writer, profile.pincode);

        writer.name("gender");
        genderAdapter.toJson(writer, profile.gender);

        writer.name("avatar_url");
        nullableStringAdapter.toJson(writer, profile.avatarUrl);

        writer.name("is_private");
        booleanAdapter.toJson(writer, profile.isPrivate);

        writer.name("newsletter");
        booleanAdapter.toJson(writer, profile.newsletter);

        writer.name("event_settings");
        eventSettingsAdapter.toJson(writer, profile.eventSettings);

        writer.name("participant");
        participantAdapter.toJson(writer, profile.participant);

        writer.name("following_count");
        intAdapter.toJson(writer, profile.followingCount);

        writer.name("followers_count");
        intAdapter.toJson(writer, profile.followersCount);


        writer.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(Profile)";
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased and never fails; the RuntimeException return type exists only so
        // callers can write throw rethrow(...).
        throw (T) thrown;
    }
}
