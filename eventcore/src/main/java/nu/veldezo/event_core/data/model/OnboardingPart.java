/*
 * Three ordered onboarding steps, each with an int value equal to its ordinal. getNextPart picks
 * the step that follows, based on whether a profile is given and whether SessionState.current()
 * returns non-null.
 */
package nu.veldezo.event_core.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.NoWhenBranchMatchedException;

import onboarding.OnboardingPartCompanion;

import kotlin.enums.EnumEntries;

import session.SessionState;

public enum OnboardingPart {
    None(0),
    First(1),
    Second(2);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final OnboardingPartCompanion Companion = new OnboardingPartCompanion();
    private final int value;

    OnboardingPart(int value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    // Returns null when there is no further part to show.
    public final OnboardingPart getNextPart(Profile profile) {
        // Without a profile, only None moves on, to First. With a session, None and First both
        // jump to Second. Otherwise the chain runs None to First to Second. Second yields null in
        // every case.
        if (profile == null) {
            int ordinal = ordinal();
            if (ordinal != 0) {
                return null;
            }
            return First;
        }
        if (SessionState.current() != null) {
            int ordinal = ordinal();
            return (ordinal == 0 || ordinal == 1) ? Second : null;
        }
        int ordinal = ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return null;
                }
                throw new NoWhenBranchMatchedException();
            }
            return Second;
        }
        return First;
    }

    public final int getValue() {
        return value;
    }
}
