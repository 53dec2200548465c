/*
 * Lists the appearance choices a user can pick, each pairing a string resource for its label with
 * an integer setting. getEntries returns a cached list of the three constants in declaration
 * order.
 */
package nu.veldezo.event_core.data.model;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum AppAppearance {
    SYSTEM(R.string.settings_appearance_system, -1),
    DARK(R.string.settings_appearance_dark, 2),
    LIGHT(R.string.settings_appearance_light, 1);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int nameRes;
    /**
     * The setting is stored exactly as given for each constant (-1, 2 or 1), and the enum itself
     * never interprets it.
     */
    private final int setting;

    AppAppearance(int nameRes, int setting) {
        this.nameRes = nameRes;
        this.setting = setting;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getNameRes() {
        return nameRes;
    }

    public final int getSetting() {
        return setting;
    }
}
