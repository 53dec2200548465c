/*
 * Shows a search over one race's ranking. On creation it copies the search text and race id from
 * its navigation arguments into a fragment-scoped SearchRankingViewModel. When the view is created
 * it wires the back, clear and swipe-refresh controls, watches the search bar text and starts a
 * first search with the bar's current text. It then observes the view model's events, normalized
 * query and result items, plus the signed-in flag of an activity-scoped MainViewModel.
 */
package nu.veldezo.event_core.feature.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import bindings.FragmentSearchRankingsBinding;

import androidx.core.widget.TextViewKt;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import androidx.navigation.NavArgsLazy;
import androidx.navigation.fragment.NavHostFragment;

import nu.veldezo.event_core.feature.main.MainViewModel;

import rankingui.SearchRankingAdapter;
import rankingui.SearchRankingArgs;
import rankingui.SearchRankingBindingInflater;
import rankingui.SearchRankingCallback;
import rankingui.SearchRankingClickListener;
import rankingui.SearchRankingItemCallback;

import theme.AppColors;

public final class SearchRankingFragment extends Hilt_SearchRankingFragment {
    /**
     * Holds the property reference that getBinding passes to the view binding delegate; index 0 is
     * the binding property.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * The delegate's callback only returns Unit and does nothing else.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, SearchRankingBindingInflater.INSTANCE, binding -> kotlin.Unit.INSTANCE);
    public final ViewModelLazy viewModel;
    public final ViewModelLazy mainViewModel;
    public final Lazy args;
    public final NavArgsLazy argsProvider;
    public final SearchRankingAdapter adapter;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(SearchRankingFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentSearchRankingsBinding;", 0);
        properties[0] = Reflection.property1(bindingProperty);
        delegatedProperties = properties;
    }

    public SearchRankingFragment() {
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SearchRankingViewModel.class), () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
        // Scoped to the host activity's store, so it is shared across that activity, unlike
        // viewModel, which lives in this fragment's own store.
        this.mainViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelProviderFactory(), () -> requireActivity().getDefaultViewModelCreationExtras());
        // Looks up the NavController on first access; with LazyThreadSafetyMode.NONE it must be
        // read from a single thread.
        this.args = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> NavHostFragment.findNavController(this));
        // requireArguments throws IllegalStateException if the fragment was opened without an
        // argument bundle.
        this.argsProvider = new NavArgsLazy(Reflection.getOrCreateKotlinClass(SearchRankingArgs.class), () -> requireArguments());
        // Built in the constructor, so it outlives each view; the same adapter instance is
        // attached to every new RecyclerView in onViewCreated.
        this.adapter = new SearchRankingAdapter(this, new SearchRankingCallback(this, 1), new SearchRankingItemCallback(this, 0), new SearchRankingItemCallback(this, 1), new SearchRankingItemCallback(this, 2));
    }

    public final FragmentSearchRankingsBinding getBinding() {
        return (FragmentSearchRankingsBinding) this.binding.getValue(this, delegatedProperties[0]);
    }

    public final SearchRankingViewModel getViewModel() {
        return (SearchRankingViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SearchRankingViewModel viewModel = getViewModel();
        NavArgsLazy argsProvider = this.argsProvider;
        // Runs on each fragment creation, so after recreation the view model, which survives in
        // its store, gets the same arguments again; setting searchQuery is what drives
        // normalizedQuery.
        viewModel.searchQuery.setValue(((SearchRankingArgs) argsProvider.getValue()).searchQuery);
        getViewModel().raceId = ((SearchRankingArgs) argsProvider.getValue()).raceId;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentSearchRankingsBinding binding = getBinding();
        binding.backButton.setOnClickListener(new SearchRankingClickListener(this, 0));
        FragmentSearchRankingsBinding binding2 = getBinding();
        EditText editText = binding2.searchBar;
        Intrinsics.checkNotNullExpressionValue(editText, "searchBar");
        TextViewKt.doAfterTextChanged(editText, new SearchRankingCallback(this, 0));
        getBinding().swipeRefresh.setOnRefreshListener(() -> getViewModel().search(getBinding().searchBar.getText().toString(), true));
        getBinding().iconView.setImageTintList(AppColors.INSTANCE.getBasicColorStateList());
        FragmentSearchRankingsBinding binding4 = getBinding();
        binding4.clearButton.setOnClickListener(new SearchRankingClickListener(this, 1));
        getBinding().recyclerView.setOnScrollChangeListener(new SearchRankingClickListener(this, 4));
        getBinding().recyclerView.setAdapter(this.adapter);
        SearchRankingViewModel viewModel = getViewModel();
        FragmentSearchRankingsBinding binding5 = getBinding();
        // The first search uses whatever text the search bar holds when the view is created and
        // passes reset true, just as the swipe refresh does.
        viewModel.search(binding5.searchBar.getText().toString(), true);
        LiveData liveData = getViewModel().events;
        LifecycleOwner owner = getViewLifecycleOwner();
        SearchRankingCallback callback = new SearchRankingCallback(this, 2);
        // These observers are bound to the view lifecycle, so they are dropped when the view is
        // destroyed and a recreated view does not register duplicates.
        liveData.observe(owner, callback::invoke);
        getViewModel().normalizedQuery.observe(getViewLifecycleOwner(), new SearchRankingCallback(this, 4)::invoke);
        LiveData liveData2 = getViewModel().rankingItemsPublic;
        LifecycleOwner owner2 = getViewLifecycleOwner();
        SearchRankingCallback callback2 = new SearchRankingCallback(this, 3);
        liveData2.observe(owner2, callback2::invoke);
        MainViewModel mainViewModel = (MainViewModel) this.mainViewModel.getValue();
        LifecycleOwner owner3 = getViewLifecycleOwner();
        SearchRankingCallback observer = new SearchRankingCallback(this, 5);
        // Sign-in state comes from the activity-scoped view model, so a change made elsewhere in
        // the activity reaches this screen.
        mainViewModel.getSignedIn().observe(owner3, observer::invoke);
    }
}
