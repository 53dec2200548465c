/*
 * Lists the three actions offered in the selfie action sheet, each pairing an icon drawable with a
 * title string. The declaration order SHARE, REMOVE, NEW is the order the sheet shows, because
 * onViewCreated submits values() unchanged.
 */
package nu.veldezo.event_core.feature.selfie_action;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import utils.Utils;

import enums.EnumEntryList;

public enum SelfieAction {
    SHARE(R.drawable.ic_participants, R.string.selfie_action_share),
    REMOVE(R.drawable.ic_trash, R.string.selfie_action_remove),
    NEW(R.drawable.ic_camera, R.string.selfie_action_new_selfie);

    /**
     * Built once at class load from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntryList<SelfieAction> $ENTRIES = Utils.enumEntries(values());
    private final int iconRes;
    private final int titleRes;

    private SelfieAction(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    public static EnumEntryList<SelfieAction> getEntries() {
        return $ENTRIES;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
