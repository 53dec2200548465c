/*
 * Converts an OnboardingPart to and from the integer returned by its getValue. Null maps to null,
 * and an integer that matches no constant maps to None.
 */
package nu.veldezo.event_core.data.moshi;

import java.io.IOException;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import nu.veldezo.event_core.data.model.OnboardingPart;

public final class OnboardingPartAdapter {

    @FromJson
    public final OnboardingPart fromJson(Integer num) throws IOException {
        OnboardingPart onboardingPart;
        if (num == null) {
            return null;
        }
        num.intValue();
        OnboardingPart.Companion.getClass();
        // Linear search over the constants in declaration order. The first constant whose getValue
        // equals num wins, so a duplicated value always resolves to the earlier constant.
        OnboardingPart[] values = OnboardingPart.values();
        int length = values.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                // When the loop runs out without a match, onboardingPart is left null for the
                // fallback below.
                onboardingPart = null;
                break;
            }
            onboardingPart = values[index];
            if (onboardingPart.getValue() == num.intValue()) {
                break;
            }
            index++;
        }
        // Unknown values fall back to None
        if (onboardingPart == null) {
            return OnboardingPart.None;
        }
        return onboardingPart;
    }

    @ToJson
    public final Integer toJson(OnboardingPart onboardingPart) throws IOException {
        if (onboardingPart != null) {
            // Writes the same integer that fromJson compares against.
            return Integer.valueOf(onboardingPart.getValue());
        }
        return null;
    }
}
