/*
 * Defines the actions a settings screen can offer, each tied to the Android string resource that
 * holds its button title. Every constant carries its title resource id from construction, and the
 * full set is also exposed as one Kotlin EnumEntries list.
 */
package nu.veldezo.event_core.data.model;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SettingsButtonAction {

    /**
     * Declaration order sets each constant's ordinal and its position in getEntries, so reordering
     * changes both.
     */
    REGISTER(R.string.settings_create_account),
    LOG_IN(R.string.settings_log_in),
    EDIT_PROFILE(R.string.settings_edit_profile),
    LOG_OUT(R.string.settings_log_out),
    UNITS(R.string.settings_units),
    FEATURES(R.string.settings_features),
    APPEARANCE(R.string.screen_title_settings_appearance),
    LANGUAGE(R.string.settings_language),
    PRIVACY_POLICY(R.string.settings_privacy_policy),
    FEEDBACK(R.string.settings_feedback),
    TERMS_OF_USE(R.string.settings_terms_of_use),
    ABOUT(R.string.settings_about_this_version),
    FAQ(R.string.settings_help_faq),
    IMAGE(R.string.settings_edit_profile_image),
    NAME(R.string.settings_edit_profile_name),
    DATE_OF_BIRTH(R.string.settings_edit_profile_date_of_birth),
    EMAIL(R.string.settings_edit_profile_email),
    PASSWORD(R.string.settings_edit_profile_password),
    NATIONALITY(R.string.settings_edit_profile_nationality),
    GENDER(R.string.settings_edit_profile_gender),
    ROLE(R.string.settings_edit_profile_role),
    START_NUMBER(R.string.settings_edit_profile_start_number),
    DELETE_PROFILE(R.string.settings_delete_profile);

    /**
     * Android string resource id, fixed per constant when the enum class loads.
     */
    private final int titleRes;

    /**
     * Built once from values() at class initialization, so its order matches the declaration
     * order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private SettingsButtonAction(int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * Returns the same shared list on every call.
     */
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
