/*
 * Maps the snake_case JSON form of a participant to Participant and back. It uses one child
 * adapter per distinct type and nullability, all looked up from the Moshi instance in the
 * constructor. fromJson gathers the 26 keys into locals in any order and checks the required ones
 * after the object closes. It then chooses a constructor: the primary one when current_position,
 * order and tracx_plus were all present. If any of those is absent, it uses the Kotlin
 * default-arguments constructor, found by reflection and cached in constructorRef, so
 * Participant's own defaults fill the gaps. toJson writes all 26 keys in one fixed order.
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
import java.time.ZonedDateTime;

import kotlin.collections.EmptySet;

import nu.veldezo.shared.data.model.Gender;

public final class ParticipantJsonAdapter extends JsonAdapter {

    /**
     * Key names in the order selectName indexes them; case N in fromJson reads the N-th name. A
     * new key must be appended here, given the matching case, and also added to both constructor
     * paths and to toJson.
     */
    public final JsonReader.Options options;

    /**
     * Shared by id and race_id; fromJson rejects null for both.
     */
    public final JsonAdapter longAdapter;

    /**
     * Used for both first_name and last_name, each of which is required.
     */
    public final JsonAdapter stringAdapter;

    /**
     * Used for chip_code and start_number, where a JSON null is kept as null.
     */
    public final JsonAdapter nullableStringAdapter;

    /**
     * Both zoned date-time adapters come from the same type lookup; the difference between
     * required and nullable is enforced only by the null checks in fromJson. The nullable one
     * serves ranking_start, finish_time and paused_at.
     */
    public final JsonAdapter zonedDateTimeAdapter;

    public final JsonAdapter nullableZonedDateTimeAdapter;

    /**
     * Shared by race_distance and speed, both required.
     */
    public final JsonAdapter doubleAdapter;

    /**
     * Boxed Integer, so current_position and order can hold null; both are among the defaulted
     * properties.
     */
    public final JsonAdapter nullableIntAdapter;

    public final JsonAdapter nullableGenderAdapter;

    public final JsonAdapter participantStateAdapter;

    public final JsonAdapter positionsAdapter;

    /**
     * Primitive boolean for is_following and is_linked_participant. The boxed
     * nullableBooleanAdapter serves gps_enabled, can_be_followed and tracx_plus.
     */
    public final JsonAdapter booleanAdapter;

    public final JsonAdapter nullableParticipantProfileAdapter;

    public final JsonAdapter nullableParticipantEventAdapter;

    public final JsonAdapter nullableRaceAdapter;

    public final JsonAdapter nullableLastPassingAdapter;

    public final JsonAdapter nullableBooleanAdapter;

    /**
     * Filled lazily with the default-arguments constructor on the first read that lacks a
     * defaulted key. volatile publishes it to other threads. Concurrent first reads may each look
     * it up, and each stores an equivalent Constructor.
     */
    public volatile Constructor constructorRef;

    public ParticipantJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of("id", "first_name", "last_name", "chip_code", "start_number", "start", "ranking_start", "finish_time", "race_id", "race_distance", "current_position", "gender", "state", "positions", "speed", "is_following", "is_linked_participant", "profile", "event", "race", "last_passing", "paused_at", "order", "gps_enabled", "can_be_followed", "tracx_plus");
        // No qualifier annotations are requested, so each lookup asks Moshi for its plain adapter
        // for that type.
        EmptySet annotations = EmptySet.INSTANCE;
        this.longAdapter = moshi.adapter(Long.TYPE, annotations, "id");
        this.stringAdapter = moshi.adapter(String.class, annotations, "first_name");
        this.nullableStringAdapter = moshi.adapter(String.class, annotations, "chip_code");
        this.zonedDateTimeAdapter = moshi.adapter(ZonedDateTime.class, annotations, "start");
        this.nullableZonedDateTimeAdapter = moshi.adapter(ZonedDateTime.class, annotations, "ranking_start");
        this.doubleAdapter = moshi.adapter(Double.TYPE, annotations, "race_distance");
        this.nullableIntAdapter = moshi.adapter(Integer.class, annotations, "current_position");
        this.nullableGenderAdapter = moshi.adapter(Gender.class, annotations, "gender");
        this.participantStateAdapter = moshi.adapter(ParticipantState.class, annotations, "state");
        this.positionsAdapter = moshi.adapter(Positions.class, annotations, "positions");
        this.booleanAdapter = moshi.adapter(Boolean.TYPE, annotations, "is_following");
        this.nullableParticipantProfileAdapter = moshi.adapter(ParticipantProfile.class, annotations, "profile");
        this.nullableParticipantEventAdapter = moshi.adapter(ParticipantEvent.class, annotations, "event");
        this.nullableRaceAdapter = moshi.adapter(Race.class, annotations, "race");
        this.nullableLastPassingAdapter = moshi.adapter(LastPassing.class, annotations, "last_passing");
        this.nullableBooleanAdapter = moshi.adapter(Boolean.class, annotations, "gps_enabled");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        // Everything thrown below goes to the catch at the end and is rethrown as is. That
        // includes the JsonDataException built by the Util helpers and the checked reflection
        // exceptions.
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // Cleared bits mark the defaulted properties (current_position, order, tracx_plus) that were read.
            int mask = -1;
            // Each local stays null until its key is read; boxed types let null mean "absent" even
            // for primitives such as id or speed. A repeated key overwrites the earlier value.
            Long id = null;
            Long raceId = null;
            Double raceDistance = null;
            Double speed = null;
            String firstName = null;
            String lastName = null;
            String chipCode = null;
            String startNumber = null;
            ZonedDateTime start = null;
            ZonedDateTime rankingStart = null;
            ZonedDateTime finishTime = null;
            Boolean isFollowing = null;
            Boolean isLinkedParticipant = null;
            Integer currentPosition = null;
            Gender gender = null;
            ParticipantState participantState = null;
            Positions positions = null;
            ParticipantProfile participantProfile = null;
            ParticipantEvent participantEvent = null;
            Race race = null;
            LastPassing lastPassing = null;
            ZonedDateTime pausedAt = null;
            Integer order = null;
            Boolean gpsEnabled = null;
            Boolean canBeFollowed = null;
            Boolean tracxPlus = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // make parsing fail.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        id = (Long) this.longAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        break;
                    case 1:
                        firstName = (String) this.stringAdapter.fromJson(reader);
                        if (firstName == null) {
                            throw Util.unexpectedNull("first_name", "first_name", reader);
                        }
                        break;
                    case 2:
                        lastName = (String) this.stringAdapter.fromJson(reader);
                        if (lastName == null) {
                            throw Util.unexpectedNull("last_name", "last_name", reader);
                        }
                        break;
                    case 3:
                        // Nullable properties accept JSON null and store it without a check.
                        chipCode = (String) this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 4:
                        startNumber = (String) this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 5:
                        start = (ZonedDateTime) this.zonedDateTimeAdapter.fromJson(reader);
                        if (start == null) {
                            throw Util.unexpectedNull("start", "start", reader);
                        }
                        break;
                    case 6:
                        rankingStart = (ZonedDateTime) this.nullableZonedDateTimeAdapter.fromJson(reader);
                        break;
                    case 7:
                        finishTime = (ZonedDateTime) this.nullableZonedDateTimeAdapter.fromJson(reader);
                        break;
                    case 8:
                        raceId = (Long) this.longAdapter.fromJson(reader);
                        if (raceId == null) {
                            throw Util.unexpectedNull("race_id", "race_id", reader);
                        }
                        break;
                    case 9:
                        raceDistance = (Double) this.doubleAdapter.fromJson(reader);
                        if (raceDistance == null) {
                            throw Util.unexpectedNull("race_distance", "race_distance", reader);
                        }
                        break;
                    case 10:
                        currentPosition = (Integer) this.nullableIntAdapter.fromJson(reader);
                        // -1025 is ~(1 << 10), the bit for current_position, which is parameter
                        // 10. The bit is cleared even when the value read is JSON null, so an
                        // explicit null is passed on rather than replaced by the default. Only an
                        // absent key leaves the bit set.
                        mask &= -1025;
                        break;
                    case 11:
                        gender = (Gender) this.nullableGenderAdapter.fromJson(reader);
                        break;
                    case 12:
                        participantState = (ParticipantState) this.participantStateAdapter.fromJson(reader);
                        if (participantState == null) {
                            throw Util.unexpectedNull("state", "state", reader);
                        }
                        break;
                    case 13:
                        positions = (Positions) this.positionsAdapter.fromJson(reader);
                        if (positions == null) {
                            throw Util.unexpectedNull("positions", "positions", reader);
                        }
                        break;
                    case 14:
                        speed = (Double) this.doubleAdapter.fromJson(reader);
                        if (speed == null) {
                            throw Util.unexpectedNull("speed", "speed", reader);
                        }
                        break;
                    case 15:
                        isFollowing = (Boolean) this.booleanAdapter.fromJson(reader);
                        if (isFollowing == null) {
                            throw Util.unexpectedNull("is_following", "is_following", reader);
                        }
                        break;
                    case 16:
                        isLinkedParticipant = (Boolean) this.booleanAdapter.fromJson(reader);
                        if (isLinkedParticipant == null) {
                            throw Util.unexpectedNull("is_linked_participant", "is_linked_participant", reader);
                        }
                        break;
                    case 17:
                        participantProfile = (ParticipantProfile) this.nullableParticipantProfileAdapter.fromJson(reader);
                        break;
                    case 18:
                        participantEvent = (ParticipantEvent) this.nullableParticipantEventAdapter.fromJson(reader);
                        break;
                    case 19:
                        race = (Race) this.nullableRaceAdapter.fromJson(reader);
                        break;
                    case 20:
                        lastPassing = (LastPassing) this.nullableLastPassingAdapter.fromJson(reader);
                        break;
                    case 21:
                        pausedAt = (ZonedDateTime) this.nullableZonedDateTimeAdapter.fromJson(reader);
                        break;
                    case 22:
                        order = (Integer) this.nullableIntAdapter.fromJson(reader);
                        // -4194305 is ~(1 << 22), the bit for order, which is parameter 22.
                        mask &= -4194305;
                        break;
                    case 23:
                        gpsEnabled = (Boolean) this.nullableBooleanAdapter.fromJson(reader);
                        break;
                    case 24:
                        canBeFollowed = (Boolean) this.nullableBooleanAdapter.fromJson(reader);
                        break;
                    case 25:
                        tracxPlus = (Boolean) this.nullableBooleanAdapter.fromJson(reader);
                        // -33554433 is ~(1 << 25), the bit for tracx_plus, which is parameter 25.
                        mask &= -33554433;
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            // All defaulted properties were present: use the primary constructor.
            if (mask == -37749761) {
                // Presence of required properties is checked only here, after the object closes,
                // so the error reports a missing key. A null that was present was already rejected
                // while reading.
                if (id == null) {
                    throw Util.missingProperty("id", "id", reader);
                }
                long idValue = id.longValue();
                if (firstName == null) {
                    throw Util.missingProperty("first_name", "first_name", reader);
                }
                if (lastName == null) {
                    throw Util.missingProperty("last_name", "last_name", reader);
                }
                if (start == null) {
                    throw Util.missingProperty("start", "start", reader);
                }
                if (raceId == null) {
                    throw Util.missingProperty("race_id", "race_id", reader);
                }
                long raceIdValue = raceId.longValue();
                if (raceDistance == null) {
                    throw Util.missingProperty("race_distance", "race_distance", reader);
                }
                double raceDistanceValue = raceDistance.doubleValue();
                if (participantState == null) {
                    throw Util.missingProperty("state", "state", reader);
                }
                if (positions == null) {
                    throw Util.missingProperty("positions", "positions", reader);
                }
                if (speed == null) {
                    throw Util.missingProperty("speed", "speed", reader);
                }
                double speedValue = speed.doubleValue();
                if (isFollowing == null) {
                    throw Util.missingProperty("is_following", "is_following", reader);
                }
                boolean isFollowingValue = isFollowing.booleanValue();
                if (isLinkedParticipant == null) {
                    throw Util.missingProperty("is_linked_participant", "is_linked_participant", reader);
                }
                // Defaulted parameters receive exactly what was read, including nulls taken from
                // JSON.
                return new Participant(idValue, firstName, lastName, chipCode, startNumber, start, rankingStart, finishTime, raceIdValue, raceDistanceValue, currentPosition, gender, participantState, positions, speedValue, isFollowingValue, isLinkedParticipant.booleanValue(), participantProfile, participantEvent, race, lastPassing, pausedAt, order, gpsEnabled, canBeFollowed, tracxPlus);
            }
            // Reached when at least one defaulted key was absent. Example: with only
            // current_position missing, mask is -1 - 4194304 - 33554432 = -37748737. Bit 10 is
            // still set, so the constructor applies current_position's default.
            Constructor declaredConstructor = this.constructorRef;
            if (declaredConstructor == null) {
                // The parameter list is the 26 property types, then an int mask and the
                // DefaultConstructorMarker, matching the signature Kotlin gives a constructor with
                // default arguments. Any mismatch raises NoSuchMethodException on first use.
                declaredConstructor = Participant.class.getDeclaredConstructor(Long.TYPE, String.class, String.class, String.class, String.class, ZonedDateTime.class, ZonedDateTime.class, ZonedDateTime.class, Long.TYPE, Double.TYPE, Integer.class, Gender.class, ParticipantState.class, Positions.class, Double.TYPE, Boolean.TYPE, Boolean.TYPE, ParticipantProfile.class, ParticipantEvent.class, Race.class, LastPassing.class, ZonedDateTime.class, Integer.class, Boolean.class, Boolean.class, Boolean.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = declaredConstructor;
                Intrinsics.checkNotNullExpressionValue(declaredConstructor, "also(...)");
            }
            // 28 slots: the 26 properties, the mask and the marker.
            Object[] args = new Object[28];
            // The same required checks as the primary path, repeated because this path does not
            // pass through it.
            if (id == null) {
                throw Util.missingProperty("id", "id", reader);
            }
            args[0] = id;
            if (firstName == null) {
                throw Util.missingProperty("first_name", "first_name", reader);
            }
            args[1] = firstName;
            if (lastName == null) {
                throw Util.missingProperty("last_name", "last_name", reader);
            }
            args[2] = lastName;
            args[3] = chipCode;
            args[4] = startNumber;
            if (start == null) {
                throw Util.missingProperty("start", "start", reader);
            }
            args[5] = start;
            args[6] = rankingStart;
            args[7] = finishTime;
            if (raceId == null) {
                throw Util.missingProperty("race_id", "race_id", reader);
            }
            args[8] = raceId;
            if (raceDistance == null) {
                throw Util.missingProperty("race_distance", "race_distance", reader);
            }
            args[9] = raceDistance;
            args[10] = currentPosition;
            args[11] = gender;
            if (participantState == null) {
                throw Util.missingProperty("state", "state", reader);
            }
            args[12] = participantState;
            if (positions == null) {
                throw Util.missingProperty("positions", "positions", reader);
            }
            args[13] = positions;
            if (speed == null) {
                throw Util.missingProperty("speed", "speed", reader);
            }
            args[14] = speed;
            if (isFollowing == null) {
                throw Util.missingProperty("is_following", "is_following", reader);
            }
            args[15] = isFollowing;
            if (isLinkedParticipant == null) {
                throw Util.missingProperty("is_linked_participant", "is_linked_participant", reader);
            }
            args[16] = isLinkedParticipant;
            args[17] = participantProfile;
            args[18] = participantEvent;
            args[19] = race;
            args[20] = lastPassing;
            args[21] = pausedAt;
            args[22] = order;
            args[23] = gpsEnabled;
            args[24] = canBeFollowed;
            args[25] = tracxPlus;
            // Set bits mark the parameters that the default-arguments constructor fills with its
            // own defaults.
            args[26] = Integer.valueOf(mask);
            // The marker slot is always null; it only keeps this signature distinct from the
            // primary constructor.
            args[27] = null;
            // A failure inside the Participant constructor surfaces as InvocationTargetException,
            // which the catch rethrows without unwrapping.
            Object instance = declaredConstructor.newInstance(args);
            Intrinsics.checkNotNullExpressionValue(instance, "newInstance(...)");
            return (Participant) instance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) throws IOException {
        Participant value_ = (Participant) value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null Participant is refused rather than written as JSON null; callers that need null
        // must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Writes every key in the same order as options, so the output carries all required keys
        // that fromJson expects. Nullable values go through their adapters, so whether a null
        // entry appears depends on the writer's serializeNulls setting.
        writer.beginObject();
        writer.name("id");
        this.longAdapter.toJson(writer, value_.id);
        writer.name("first_name");
        this.stringAdapter.toJson(writer, value_.firstName);
        writer.name("last_name");
        this.stringAdapter.toJson(writer, value_.lastName);
        writer.name("chip_code");
        this.nullableStringAdapter.toJson(writer, value_.chipCode);
        writer.name("start_number");
        this.nullableStringAdapter.toJson(writer, value_.startNumber);
        writer.name("start");
        this.zonedDateTimeAdapter.toJson(writer, value_.start);
        writer.name("ranking_start");
        this.nullableZonedDateTimeAdapter.toJson(writer, value_.rankingStart);
        writer.name("finish_time");
        this.nullableZonedDateTimeAdapter.toJson(writer, value_.finishTime);
        writer.name("race_id");
        this.longAdapter.toJson(writer, value_.raceId);
        writer.name("race_distance");
        // Primitive fields are boxed for the generic adapter calls.
        this.doubleAdapter.toJson(writer, Double.valueOf(value_.raceDistance));
        writer.name("current_position");
        this.nullableIntAdapter.toJson(writer, value_.currentPosition);
        writer.name("gender");
        this.nullableGenderAdapter.toJson(writer, value_.gender);
        writer.name("state");
        this.participantStateAdapter.toJson(writer, value_.state);
        writer.name("positions");
        this.positionsAdapter.toJson(writer, value_.positions);
        writer.name("speed");
        this.doubleAdapter.toJson(writer, Double.valueOf(value_.speed));
        writer.name("is_following");
        this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.isFollowing));
        writer.name("is_linked_participant");
        this.booleanAdapter.toJson(writer, Boolean.valueOf(value_.isLinkedParticipant));
        writer.name("profile");
        this.nullableParticipantProfileAdapter.toJson(writer, value_.profile);
        writer.name("event");
        this.nullableParticipantEventAdapter.toJson(writer, value_.event);
        writer.name("race");
        this.nullableRaceAdapter.toJson(writer, value_.race);
        writer.name("last_passing");
        this.nullableLastPassingAdapter.toJson(writer, value_.lastPassing);
        writer.name("paused_at");
        this.nullableZonedDateTimeAdapter.toJson(writer, value_.pausedAt);
        writer.name("order");
        this.nullableIntAdapter.toJson(writer, value_.order);
        writer.name("gps_enabled");
        this.nullableBooleanAdapter.toJson(writer, value_.gpsEnabled);
        writer.name("can_be_followed");
        this.nullableBooleanAdapter.toJson(writer, value_.canBeFollowed);
        writer.name("tracx_plus");
        this.nullableBooleanAdapter.toJson(writer, value_.tracxPlus);
        writer.endObject();
    }

    @Override
    public final String toString() {
        return "GeneratedJsonAdapter(Participant)";
    }

    // Lets checked exceptions (I/O and reflection) propagate unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs and the original
        // throwable escapes. The declared RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
