/*
 * Lists three tour pages in order, each pairing an image with a title and a subtitle string
 * resource; getEntries returns them as a fixed list in declaration order.
 */
package nu.veldezo.event_core.feature.profile.tour;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum TourItem {
    FIRST(R.drawable.tour_1, R.string.tour_1_title, R.string.tour_1_subtitle),
    SECOND(R.drawable.tour_2_layer, R.string.tour_2_title, R.string.tour_2_subtitle),
    THIRD(R.drawable.tour_3, R.string.tour_3_title, R.string.tour_3_subtitle);

    private final int imageRes;
    private final int subtitleRes;
    private final int titleRes;
    private static final EnumEntries<TourItem> entries = EnumEntriesKt.enumEntries(values());

    /**
     * Arguments come in the order image, title, subtitle, while the fields are declared in the
     * order image, subtitle, title; the constants must follow the constructor order.
     */
    TourItem(int imageRes, int titleRes, int subtitleRes) {
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
    }

    public static EnumEntries<TourItem> getEntries() {
        return entries;
    }

    public final int getImageRes() {
        return this.imageRes;
    }

    public final int getSubtitleRes() {
        return this.subtitleRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }
}
