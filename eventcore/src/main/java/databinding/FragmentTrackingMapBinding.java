/*
 * Wraps an already inflated tracking map screen, whose root must be a CoordinatorLayout, and
 * exposes its map container, progress views, buttons, cards, pager and bottom navigation as
 * fields. Only bind creates it: it casts the given view, and the private constructor looks every
 * child up once. The promo sheet is an included layout and gets its own nested binding, while the
 * sheet's close, register and website buttons are still found from the screen's root. A caller
 * keeps the binding for as long as the view lives and reads the fields; nothing here refreshes
 * them.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/** View binding of R.layout.fragment_tracking_map. */
public final class FragmentTrackingMapBinding implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final FragmentContainerView mapContainer;
    public final View progressBackground;
    public final ProgressBar progressIndicator;
    public final ImageButton fullScreenButton;
    public final Button raceQueriesButton;
    public final Button trackingBeaconButton;
    public final LinearLayout esnRegistration;
    public final Button esnRegistrationButton;
    public final ImageButton closeEsnRegistrationButton;
    public final LinearLayout poiCard;
    public final TextView poiName;
    public final ImageButton previousWaterButton;
    public final ImageButton nextWaterButton;
    public final ImageButton closePoiButton;
    public final ImageButton previousButton;
    public final ViewPager2 queryPager;
    public final ImageButton nextButton;
    public final DotsIndicator pageIndicator;
    public final BottomNavigationView bottomNavigation;
    public final LayoutRacePromoSheetBinding racePromoSheet;
    public final ImageButton closeSheetButton;
    public final Button registerButton;
    public final Button raceWebsiteButton;

    /**
     * Lookups run once, in this order, against the root and all its descendants; an id the layout
     * lacks leaves that field null.
     */
    private FragmentTrackingMapBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.mapContainer = rootView.findViewById(R.id.map_container);
        this.progressBackground = rootView.findViewById(R.id.progress_background);
        this.progressIndicator = rootView.findViewById(R.id.progress_indicator);
        this.fullScreenButton = rootView.findViewById(R.id.full_screen_button);
        this.raceQueriesButton = rootView.findViewById(R.id.race_queries_button);
        this.trackingBeaconButton = rootView.findViewById(R.id.tracking_beacon_button);
        this.esnRegistration = rootView.findViewById(R.id.esn_registration);
        this.esnRegistrationButton = rootView.findViewById(R.id.esn_registration_button);
        this.closeEsnRegistrationButton = rootView.findViewById(R.id.close_esn_registration_button);
        this.poiCard = rootView.findViewById(R.id.poi_card);
        this.poiName = rootView.findViewById(R.id.poi_name);
        this.previousWaterButton = rootView.findViewById(R.id.previous_water_button);
        this.nextWaterButton = rootView.findViewById(R.id.next_water_button);
        this.closePoiButton = rootView.findViewById(R.id.close_poi_button);
        this.previousButton = rootView.findViewById(R.id.previous_button);
        this.queryPager = rootView.findViewById(R.id.query_pager);
        this.nextButton = rootView.findViewById(R.id.next_button);
        this.pageIndicator = rootView.findViewById(R.id.page_indicator);
        this.bottomNavigation = rootView.findViewById(R.id.bottom_navigation);
        // The sheet's root view is wrapped in its own binding, so its ScrollView is reached
        // through racePromoSheet.getRoot(); if the id were missing, the null passes the cast and
        // the nested binding would hold null.
        this.racePromoSheet = LayoutRacePromoSheetBinding.bind(rootView.findViewById(R.id.race_promo_sheet));
        // These three are searched from the screen's root, not through the nested binding, so they
        // are found wherever they sit in the tree.
        this.closeSheetButton = rootView.findViewById(R.id.close_sheet_button);
        this.registerButton = rootView.findViewById(R.id.register_button);
        this.raceWebsiteButton = rootView.findViewById(R.id.race_website_button);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Throws ClassCastException when root is not a CoordinatorLayout.
     */
    public static FragmentTrackingMapBinding bind(View root) {
        return new FragmentTrackingMapBinding((CoordinatorLayout) root);
    }
}
