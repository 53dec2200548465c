/*
 * Reads and writes EventSettings as a JSON object of eight snake_case keys, passing each value
 * through one of four adapters fetched from Moshi once in the constructor. fromJson gathers fields
 * in any order and rejects null results for the four boolean flags. It requires newsletter,
 * general_updates and live_tracking_updates, while role, start_number, onboarded and first_name
 * are never checked for null or presence. An int mask records whether gps_enabled and first_name
 * appeared, and it chooses between a direct constructor call and a reflectively looked-up
 * constructor that receives the mask. toJson writes all eight keys in a fixed order.
 */
package nu.veldezo.event_core.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.Set;

import kotlin.collections.SetsKt;

public final class EventSettingsJsonAdapter extends JsonAdapter {
    /**
     * The key order sets the selectName indices 0 to 7, which the switch in fromJson depends on;
     * reordering the names breaks that mapping.
     */
    public final JsonReader.Options options;
    public final JsonAdapter roleAdapter;
    /**
     * Shared by start_number and first_name, just as one boolean adapter serves all four flags.
     */
    public final JsonAdapter stringAdapter;
    public final JsonAdapter booleanAdapter;
    public final JsonAdapter onboardingPartAdapter;
    /**
     * Holds the constructor that takes the mask; it is looked up the first time it is needed and
     * then reused, and volatile lets one thread see a value another thread stored.
     */
    public volatile Constructor constructorCache;

    public EventSettingsJsonAdapter(Moshi moshi) {
        this.options = JsonReader.Options.of("role", "start_number", "newsletter", "general_updates", "live_tracking_updates", "onboarded", "gps_enabled", "first_name");
        final Set<Annotation> annotations = SetsKt.emptySet();
        this.roleAdapter = moshi.adapter(ProfileRole.class, annotations, "role");
        this.stringAdapter = moshi.adapter(String.class, annotations, "start_number");
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, annotations, "newsletter");
        this.onboardingPartAdapter = moshi.adapter(OnboardingPart.class, annotations, "onboarded");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        try {
            // Starts as false so that an absent gps_enabled still yields a non-null argument; the
            // mask then marks it as absent.
            Boolean gpsEnabled = Boolean.FALSE;
            reader.beginObject();
            // All bits start set; clearing bit 6 (value 64) marks gps_enabled as seen and clearing
            // bit 7 (value 128) marks first_name, which is why -65 and -129 are the complements of
            // those bits.
            int mask = -1;
            Boolean newsletter = null;
            Boolean generalUpdates = null;
            ProfileRole profileRole = null;
            String startNumber = null;
            Boolean liveTrackingUpdates = null;
            OnboardingPart onboardingPart = null;
            String firstName = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    case 0:
                        // No null check here: whatever the role adapter returns, including null,
                        // is kept.
                        profileRole = (ProfileRole) this.roleAdapter.fromJson(reader);
                        continue;
                    case 1:
                        startNumber = (String) this.stringAdapter.fromJson(reader);
                        continue;
                    case 2:
                        Object newsletterValue = this.booleanAdapter.fromJson(reader);
                        // The flags reject a null result here, while an absent key is caught only
                        // after the object ends.
                        if (newsletterValue == null) {
                            throw Util.unexpectedNull("newsletter", "newsletter", reader);
                        }
                        newsletter = Boolean.valueOf(((Boolean) newsletterValue).booleanValue());
                        continue;
                    case 3:
                        Object generalUpdatesValue = this.booleanAdapter.fromJson(reader);
                        if (generalUpdatesValue == null) {
                            throw Util.unexpectedNull("general_updates", "general_updates", reader);
                        }
                        generalUpdates = Boolean.valueOf(((Boolean) generalUpdatesValue).booleanValue());
                        continue;
                    case 4:
                        Object liveTrackingUpdatesValue = this.booleanAdapter.fromJson(reader);
                        if (liveTrackingUpdatesValue == null) {
                            throw Util.unexpectedNull("live_tracking_updates", "live_tracking_updates", reader);
                        }
                        liveTrackingUpdates = Boolean.valueOf(((Boolean) liveTrackingUpdatesValue).booleanValue());
                        continue;
                    case 5:
                        onboardingPart = (OnboardingPart) this.onboardingPartAdapter.fromJson(reader);
                        continue;
                    case 6:
                        Object gpsEnabledValue = this.booleanAdapter.fromJson(reader);
                        if (gpsEnabledValue == null) {
                            throw Util.unexpectedNull("gps_enabled", "gps_enabled", reader);
                        }
                        gpsEnabled = Boolean.valueOf(((Boolean) gpsEnabledValue).booleanValue());
                        // Clears the gps_enabled bit even when the value read is false, since the
                        // mask tracks presence, not value.
                        mask &= -65;
                        continue;
                    case 7:
                        firstName = (String) this.stringAdapter.fromJson(reader);
                        // Clears the first_name bit even when the value is null, so an explicit
                        // null counts as supplied.
                        mask &= -129;
                        continue;
                    default:
                }
            }
            reader.endObject();
            // -193 is every bit except 64 and 128, reached only when both gps_enabled and
            // first_name were present; for example, when only gps_enabled is present the mask
            // stays at -65 and the reflective path is taken.
            if (mask == -193) {
                // The required flags are checked in the order newsletter, general_updates,
                // live_tracking_updates, so the first missing one is the one reported.
                if (newsletter == null) {
                    throw Util.missingProperty("newsletter", "newsletter", reader);
                }
                boolean newsletterFlag = newsletter.booleanValue();
                if (generalUpdates == null) {
                    throw Util.missingProperty("general_updates", "general_updates", reader);
                }
                boolean generalUpdatesFlag = generalUpdates.booleanValue();
                if (liveTrackingUpdates == null) {
                    throw Util.missingProperty("live_tracking_updates", "live_tracking_updates", reader);
                }
                return new EventSettings(profileRole, startNumber, newsletterFlag, generalUpdatesFlag, liveTrackingUpdates.booleanValue(), onboardingPart, gpsEnabled.booleanValue(), firstName);
            }
            // When gps_enabled or first_name is missing, the constructor with a trailing int and a
            // marker parameter is used, and the mask is passed as that int to mark which of those
            // two arguments were absent.
            Constructor constructor = this.constructorCache;
            if (constructor == null) {
                Class booleanType = Boolean.TYPE;
                constructor = EventSettings.class.getDeclaredConstructor(ProfileRole.class, String.class, booleanType, booleanType, booleanType, OnboardingPart.class, booleanType, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorCache = constructor;
            }
            // Ten slots hold the eight fields, then the mask, then null for the marker parameter.
            Object[] arguments = new Object[10];
            arguments[0] = profileRole;
            arguments[1] = startNumber;
            // The same required-flag checks run here, interleaved with filling the array and in
            // the same order as on the direct path.
            if (newsletter == null) {
                throw Util.missingProperty("newsletter", "newsletter", reader);
            }
            arguments[2] = Boolean.valueOf(newsletter.booleanValue());
            if (generalUpdates == null) {
                throw Util.missingProperty("general_updates", "general_updates", reader);
            }
            arguments[3] = Boolean.valueOf(generalUpdates.booleanValue());
            if (liveTrackingUpdates == null) {
                throw Util.missingProperty("live_tracking_updates", "live_tracking_updates", reader);
            }
            arguments[4] = Boolean.valueOf(liveTrackingUpdates.booleanValue());
            arguments[5] = onboardingPart;
            arguments[6] = gpsEnabled;
            arguments[7] = firstName;
            arguments[8] = Integer.valueOf(mask);
            arguments[9] = null;
            Object instance = constructor.newInstance(arguments);
            return (EventSettings) instance;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        EventSettings eventSettings = (EventSettings) value;
        if (eventSettings == null) {
            // Null input is refused with a NullPointerException; nullable use requires wrapping
            // this adapter with nullSafe.
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Writes all eight keys in the same order as the options list.
        writer.beginObject();
        writer.name("role");
        this.roleAdapter.toJson(writer, eventSettings.role);
        writer.name("start_number");
        this.stringAdapter.toJson(writer, eventSettings.startNumber);
        writer.name("newsletter");
        this.booleanAdapter.toJson(writer, Boolean.valueOf(eventSettings.newsletter));
        writer.name("general_updates");
        this.booleanAdapter.toJson(writer, Boolean.valueOf(eventSettings.generalUpdates));
        writer.name("live_tracking_updates");
        this.booleanAdapter.toJson(writer, Boolean.valueOf(eventSettings.liveTrackingUpdates));
        writer.name("onboarded");
        this.onboardingPartAdapter.toJson(writer, eventSettings.onboarded);
        writer.name("gps_enabled");
        this.booleanAdapter.toJson(writer, Boolean.valueOf(eventSettings.gpsEnabled));
        writer.name("first_name");
        this.stringAdapter.toJson(writer, eventSettings.firstName);
        writer.endObject();
    }

    @Override
    public final String toString() {
        // The builder capacity of 35 equals the length of the label.
        return new StringBuilder(35).append("GeneratedJsonAdapter(EventSettings)").toString();
    }

    // Rethrows checked exceptions (reflection, I/O) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
