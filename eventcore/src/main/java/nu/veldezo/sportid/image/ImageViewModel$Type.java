/*
 * Lists the two kinds of image the screen can upload, an account avatar and a location image. Each
 * kind holds five string resource ids that the screens read through getters. The activity stores
 * the chosen kind in ImageViewModel.type, and the fragments take the submit label from it.
 */
package nu.veldezo.sportid.image;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ImageViewModel$Type {
    ACCOUNT(R.string.upload_avatar_title, R.string.upload_avatar_title_changed, R.string.upload_avatar_description, R.string.upload_avatar_description_changed, R.string.upload_avatar_submit),
    LOCATION(R.string.location_update_image_title, R.string.location_update_image_selected_title, R.string.location_update_image_description, R.string.location_update_image_selected_description, R.string.location_update_image_submit);

    /**
     * Built once from values() when the class loads; getEntries returns this shared list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int description;
    private final int selectedDescription;
    private final int selectedTitle;
    private final int submit;
    private final int title;

    /**
     * The argument order is title, selectedTitle, description, selectedDescription, submit, which
     * differs from the field order, so new constants must follow this parameter list.
     */
    ImageViewModel$Type(int title, int selectedTitle, int description, int selectedDescription, int submit) {
        this.title = title;
        this.selectedTitle = selectedTitle;
        this.description = description;
        this.selectedDescription = selectedDescription;
        this.submit = submit;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getDescription() {
        return this.description;
    }

    public final int getSelectedDescription() {
        return this.selectedDescription;
    }

    public final int getSelectedTitle() {
        return this.selectedTitle;
    }

    public final int getSubmit() {
        return this.submit;
    }

    public final int getTitle() {
        return this.title;
    }
}
