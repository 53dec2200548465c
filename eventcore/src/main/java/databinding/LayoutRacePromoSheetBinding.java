/*
 * Wraps the promo bottom sheet's ScrollView root without looking up any children; the tracking map
 * binding builds it for its included sheet.
 */
package databinding;

import android.view.View;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;

/** View binding of R.layout.layout_race_promo_sheet. */
public final class LayoutRacePromoSheetBinding implements ViewBinding {
    public final ScrollView bottomSheetRacePromo;

    private LayoutRacePromoSheetBinding(ScrollView rootView) {
        this.bottomSheetRacePromo = rootView;
    }

    @Override
    public ScrollView getRoot() {
        return bottomSheetRacePromo;
    }

    /**
     * A null root passes the cast, giving a binding whose getRoot is null.
     */
    public static LayoutRacePromoSheetBinding bind(View root) {
        return new LayoutRacePromoSheetBinding((ScrollView) root);
    }
}
