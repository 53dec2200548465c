/*
 * Represents one change to a user's profile: a field code paired with its new value as text.
 * AccountService.UpdateUserProfile posts a list of these as the request body. The enums give each
 * field, gender and training goal a fixed int code. Their @SerializedName strings make Gson emit
 * those codes instead of the constant names. Value is a String, so numbers, dates and codes must
 * be turned into text by the caller.
 */
package com.dornevik.eventapp.api.models;

import com.google.gson.annotations.SerializedName;

public class UserProfileUpdate
{

    /**
     * Field and Value are public and can also be set after construction, and nothing checks that
     * Value suits the chosen field.
     */
    public UserProfileUpdate(UserProfileField fieldId, String value) {
        Field = fieldId;
        Value = value;
    }

    /**
     * These unit and speed-kind codes are plain ints rather than enum constants, so they reach the
     * server only as text inside Value.
     */
    public static final int VALUE_UNIT_METRIC = 1;
    public static final int VALUE_UNIT_IMPERIAL = 2;

    public static final int VALUE_SPEEDKIND_SPEED = 1;
    public static final int VALUE_SPEEDKIND_PACE = 2;

    public enum UserProfileField {
        @SerializedName("1")
        Language(1),

        @SerializedName("2")
        PreferredUnit(2),

        @SerializedName("3")
        Gender(3),

        @SerializedName("4")
        BirthDate(4),

        @SerializedName("5")
        StartNumber(5),

        @SerializedName("6")
        FacebookAccessToken(6),

        @SerializedName("7")
        FacebookUserId(7),

        @SerializedName("8")
        TwitterAccessToken(8),

        @SerializedName("9")
        TwitterOAuthToken(9),

        @SerializedName("10")
        SpeedKind(10),

        @SerializedName("11")
        ReceiveNewsLetter(11),

        @SerializedName("12")
        CurrentComfortableDistance(12),

        @SerializedName("13")
        TrainingGoal(13);

        private final int value;

        private UserProfileField(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Gender {
        @SerializedName("1")
        Male(1),

        @SerializedName("2")
        Female(2);

        private final int value;

        private Gender(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum TrainingGoal {
        @SerializedName("1")
        JustGo(1),

        @SerializedName("2")
        Performance(2),

        @SerializedName("3")
        Distance(3),

        @SerializedName("4")
        GetInShape(4),

        @SerializedName("5")
        WeightLoss(5);

        private final int value;

        private TrainingGoal(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public UserProfileField Field;
    public String Value;
}
