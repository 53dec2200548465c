/*
 * Screen for picking ranking filters. On creation it puts the filter values from its navigation
 * arguments into a fragment-scoped RankingFilterViewModel. When the view is created it logs a
 * content-view analytics event, wires the close, apply and reset buttons and attaches a new
 * adapter. It also builds the filter options from the Sport and Gender enums and string resources,
 * then observes the view model's events and visibleFilters, which combine those options with the
 * current filter state.
 */
package nu.veldezo.event_core.feature.ranking.filter;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventType;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import bindings.FragmentRankingFilterBinding;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import filteritems.FilterItemCallback;
import filteritems.FilterItemDecoration;

import filterlisteners.FilterOptionListener;

import lazies.FragmentLazies;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.reflect.KProperty;

import kotlin.Lazy;

import androidx.navigation.NavArgsLazy;

import nu.veldezo.event_core.data.model.FilterOption;
import nu.veldezo.event_core.data.model.FilterType;
import nu.veldezo.event_core.data.model.Sport;
import nu.veldezo.event_core.data.model.TextOption;
import nu.veldezo.shared.data.model.Gender;

import observers.FunctionObserver;

import rankingfilter.RankingFilterAdapter;
import rankingfilter.RankingFilterAnalytics;
import rankingfilter.RankingFilterArgs;
import rankingfilter.RankingFilterBindingInflater;
import rankingfilter.RankingFilterCallback;
import rankingfilter.RankingFilterClickListener;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import theme.AppColors;

public final class RankingFilterFragment extends Hilt_RankingFilterFragment {
    /**
     * Holds the property reference that getBinding passes to the view binding delegate.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * Assigned only in onViewCreated, so reading it before the first view exists finds null.
     */
    public RankingFilterAdapter adapter;
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, RankingFilterBindingInflater.INSTANCE);
    public final ViewModelLazy viewModel;
    public final Lazy args;
    public final NavArgsLazy argsProvider;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(RankingFilterFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentRankingFilterBinding;", 0);
        Reflection.property1(bindingProperty);
        properties[0] = bindingProperty;
        delegatedProperties = properties;
    }

    public RankingFilterFragment() {
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(RankingFilterViewModel.class), () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
        this.args = FragmentLazies.create(this);
        this.argsProvider = new NavArgsLazy(Reflection.getOrCreateKotlinClass(RankingFilterArgs.class), () -> requireArguments());
    }

    public final FragmentRankingFilterBinding getBinding() {
        return (FragmentRankingFilterBinding) this.binding.getValue(this, delegatedProperties[0]);
    }

    public final RankingFilterViewModel getViewModel() {
        return (RankingFilterViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        RankingFilterViewModel viewModel = getViewModel();
        // Runs once per fragment creation; the switchMap in RankingFilterViewModel turns these
        // values into filterState.
        viewModel.filterValues.setValue(((RankingFilterArgs) this.argsProvider.getValue()).filterValues);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        RankingFilterAnalytics analytics = getViewModel().analytics;
        analytics.getClass();
        // Sent each time a view is created, so coming back to a recreated view logs the view
        // again.
        AnalyticsEvent event = new AnalyticsEvent("ranking_filters_view", AnalyticsEventType.CONTENT_VIEW);
        analytics.tracker.track(event);
        getBinding().closeButton.setOnClickListener(new RankingFilterClickListener(this, 0));
        FragmentRankingFilterBinding binding = getBinding();
        binding.progressBar.setIndeterminateTintList(AppColors.getBasicColorStateList());
        getBinding().applyButton.setOnClickListener(new RankingFilterClickListener(this, 1));
        getBinding().resetButton.setOnClickListener(new RankingFilterClickListener(this, 2));
        // A new adapter is built for each view, replacing any adapter left from a previous view.
        this.adapter = new RankingFilterAdapter(new FilterOptionListener(6, this), new FilterItemCallback(2));
        getBinding().recyclerView.addItemDecoration(new FilterItemDecoration(2, this));
        RecyclerView recyclerView = getBinding().recyclerView;
        RankingFilterAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView.setAdapter(adapter);
        RankingFilterViewModel viewModel = getViewModel();
        Context context = requireContext();
        Sport[] sports = Sport.values();
        ArrayList arrayList = new ArrayList();
        // Sport.UNKNOWN is never offered; every other constant becomes a text option, in
        // declaration order.
        for (Sport sport : sports) {
            if (sport != Sport.UNKNOWN) {
                arrayList.add(sport);
            }
        }
        // collectionSizeOrDefault returns the size of the filtered list here, so the new list is
        // presized to match it.
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Sport sport2 = (Sport) it.next();
            String key = sport2.getKey();
            // Labels come from the current context's resources, so rebuilding the options for each
            // view picks up the active locale.
            String string = context.getString(sport2.getNameRes());
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            arrayList2.add(new TextOption(key, string));
        }
        // Only MALE and FEMALE are offered for gender; any other Gender constants are left out.
        Gender gender = Gender.MALE;
        String key2 = gender.getKey();
        String string2 = context.getString(gender.getTranslatedName());
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        TextOption textOption = new TextOption(key2, string2);
        Gender gender2 = Gender.FEMALE;
        String key3 = gender2.getKey();
        String string3 = context.getString(gender2.getTranslatedName());
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        TextOption textOption2 = new TextOption(key3, string3);
        List list = CollectionsKt.listOf(new TextOption[]{textOption, textOption2});
        MutableLiveData filterOptions = viewModel.filterOptions;
        String string4 = context.getString(R.string.ranking_filter_title_sport);
        String string5 = context.getString(R.string.ranking_filter_placeholder_select_sport);
        FilterType filterType2 = FilterType.TEXT_PICKER;
        // The key strings sport_type, gender, age and favourites identify the options;
        // RankingViewModel.favouriteState looks for the favourites key in its filter map.
        FilterOption filterOption = new FilterOption("sport_type", string4, string5, filterType2, arrayList2, null, null, null, null, 0, 480, null);
        String string6 = context.getString(R.string.ranking_filter_title_gender);
        String string7 = context.getString(R.string.ranking_filter_placeholder_select_gender);
        FilterOption filterOption2 = new FilterOption("gender", string6, string7, filterType2, list, null, null, null, null, 1, 480, null);
        String string8 = context.getString(R.string.ranking_filter_title_age);
        FilterType filterType3 = FilterType.RANGE_SLIDER;
        // Unlike the two pickers, the age and favourites options pass null where the pickers pass
        // a placeholder, and neither has a list of text options.
        FilterOption filterOption3 = new FilterOption("age", string8, null, filterType3, null, Double.valueOf(7.0d), Double.valueOf(110.0d), null, null, 2, 404, null);
        String string9 = context.getString(R.string.ranking_filter_title_favourite_participants);
        FilterType filterType4 = FilterType.TOGGLE;
        FilterOption[] filterOptionArr = new FilterOption[4];
        filterOptionArr[0] = filterOption;
        filterOptionArr[1] = filterOption2;
        filterOptionArr[2] = filterOption3;
        filterOptionArr[3] = new FilterOption("favourites", string9, null, filterType4, null, null, null, null, null, 3, 500, null);
        // Setting the options gives visibleFilters a new value to combine with filterState.
        filterOptions.setValue(CollectionsKt.listOf(filterOptionArr));
        LiveData liveData = getViewModel().events;
        LifecycleOwner owner = getViewLifecycleOwner();
        RankingFilterCallback callback = new RankingFilterCallback(this, 0);
        // Both observers follow the view lifecycle, so they detach when the view is destroyed and
        // are added again for the next view.
        liveData.observe(owner, new FunctionObserver(24, callback));
        LiveData liveData2 = getViewModel().visibleFilters;
        LifecycleOwner owner2 = getViewLifecycleOwner();
        RankingFilterCallback callback2 = new RankingFilterCallback(this, 1);
        liveData2.observe(owner2, new FunctionObserver(24, callback2));
    }
}
