/*
 * Lists the settings toggles, each paired with the string resource id of its title, which
 * getTitleRes returns. getEntries returns a Kotlin EnumEntries view built once from values().
 */
package nu.veldezo.event_core.data.model;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SettingsSwitchAction {

    NEWSLETTER(R.string.settings_newsletter),
    GENERAL_UPDATES(R.string.settings_general_updates),
    LIVE_TRACKING_UPDATES(R.string.settings_live_tracking_updates),
    PRIVATE_ACCOUNT(R.string.settings_private_account);

    private final int titleRes;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private SettingsSwitchAction(int titleRes) {
        this.titleRes = titleRes;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
