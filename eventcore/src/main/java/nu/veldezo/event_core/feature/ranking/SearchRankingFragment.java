package nu.veldezo.event_core.feature.ranking;

import activityproducers.ActivityExtrasProducer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import bindingdelegates.FragmentViewBindingDelegate;

import bindings.FragmentSearchRankingsBinding;

import extensions.EditTextExtensions;

import extrasproducers.CreationExtrasProducer;

import fragmentlazies.FragmentLazies;

import fragmentproducers.FragmentProducer;

import fragments.FragmentLifecycleOwner;
import fragments.FragmentObserver;

import helpers.KotlinHelpers;

import intrinsics.KotlinIntrinsics;

import kotlin.LazyThreadSafetyMode;

import kproperties.PropertyRef;

import lambdas.IndexedFunction;
import lambdas.ViewModelFactoryProducer;

import lazyvalues.LazyHolder;
import lazyvalues.LazyValue;

import listeners.MenuItemListener;

import navargs.ArgumentsLazy;

import nu.veldezo.event_core.feature.main.MainViewModel;

import observers.FunctionObserver;

import producers.OwnerProducer;

import rankingui.RankingOwnerProducer;
import rankingui.SearchRankingAdapter;
import rankingui.SearchRankingArgs;
import rankingui.SearchRankingBindingInflater;
import rankingui.SearchRankingCallback;
import rankingui.SearchRankingClickListener;
import rankingui.SearchRankingItemCallback;

import reflection.PropertyRefImpl;
import reflection.ReflectionSupport;

import scrolllisteners.ScrollListener;

import storeproducers.ViewModelStoreProducer;

import theme.ThemeColors;

import viewmodels.ViewModelLazies;

public final class SearchRankingFragment extends Hilt_SearchRankingFragment {
    public static final PropertyRef[] delegatedProperties;
    public final FragmentViewBindingDelegate binding = androidx.camera.extensions.internal.sessionprocessor.d_2.C(this, SearchRankingBindingInflater.INSTANCE, new IndexedFunction(17));
    public final ViewModelLazy viewModel;
    public final ViewModelLazy mainViewModel;
    public final LazyValue args;
    public final ArgumentsLazy argsProvider;
    public final SearchRankingAdapter adapter;

    static {
        PropertyRef[] properties = new PropertyRef[1];
        PropertyRefImpl bindingProperty = new PropertyRefImpl(SearchRankingFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentSearchRankingsBinding;");
        ReflectionSupport.factory.getClass();
        properties[0] = bindingProperty;
        delegatedProperties = properties;
    }

    public SearchRankingFragment() {
        RankingOwnerProducer ownerProducer = new RankingOwnerProducer(0, this);
        LazyHolder owner = KotlinHelpers.lazy(LazyThreadSafetyMode.NONE, new OwnerProducer(ownerProducer, 27));
        this.viewModel = ViewModelLazies.createViewModelLazy(this, ReflectionSupport.kotlinClassOf(SearchRankingViewModel.class), new ViewModelStoreProducer(owner, 9), new CreationExtrasProducer(owner, 19), new ViewModelFactoryProducer(this, owner, 29));
        this.mainViewModel = ViewModelLazies.createViewModelLazy(this, ReflectionSupport.kotlinClassOf(MainViewModel.class), new FragmentProducer(27, this), new ActivityExtrasProducer(this, 17), new FragmentProducer(28, this));
        this.args = FragmentLazies.lazyFor(this);
        this.argsProvider = new ArgumentsLazy(ReflectionSupport.kotlinClassOf(SearchRankingArgs.class), new FragmentProducer(29, this));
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
        ArgumentsLazy argsProvider = this.argsProvider;
        viewModel.searchQuery.l(((SearchRankingArgs) argsProvider.getValue()).searchQuery);
        getViewModel().raceId = ((SearchRankingArgs) argsProvider.getValue()).raceId;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        FragmentSearchRankingsBinding binding = getBinding();
        binding.backButton.setOnClickListener(new SearchRankingClickListener(this, 0));
        FragmentSearchRankingsBinding binding2 = getBinding();
        EditText editText = binding2.searchBar;
        KotlinIntrinsics.checkNotNullExpressionValue("searchBar", editText);
        EditTextExtensions.onTextChanged(editText, new SearchRankingCallback(this, 0));
        getBinding().swipeRefresh.setOnRefreshListener(new MenuItemListener(13, this));
        getBinding().iconView.setImageTintList(ThemeColors.tintList());
        FragmentSearchRankingsBinding binding4 = getBinding();
        binding4.clearButton.setOnClickListener(new SearchRankingClickListener(this, 1));
        getBinding().recyclerView.setOnScrollChangeListener(new ScrollListener(4, this));
        getBinding().recyclerView.setAdapter(this.adapter);
        SearchRankingViewModel viewModel = getViewModel();
        FragmentSearchRankingsBinding binding5 = getBinding();
        viewModel.search(binding5.searchBar.getText().toString(), true);
        LiveData liveData = getViewModel().events;
        FragmentLifecycleOwner owner = getViewLifecycleOwner();
        SearchRankingCallback callback = new SearchRankingCallback(this, 2);
        liveData.observe(owner, new FunctionObserver(22, callback));
        getViewModel().normalizedQuery.observe(getViewLifecycleOwner(), new FragmentObserver(17, this));
        LiveData liveData2 = getViewModel().rankingItemsPublic;
        FragmentLifecycleOwner owner2 = getViewLifecycleOwner();
        SearchRankingCallback callback2 = new SearchRankingCallback(this, 3);
        liveData2.observe(owner2, new FunctionObserver(22, callback2));
        MainViewModel mainViewModel = (MainViewModel) this.mainViewModel.getValue();
        FragmentLifecycleOwner owner3 = getViewLifecycleOwner();
        androidx.camera.camera2.internal.f0_2 observer = new androidx.camera.camera2.internal.f0_2(11, this);
        androidx.camera.extensions.internal.sessionprocessor.d_2.u(mainViewModel.signedInEvents, owner3, observer);
    }
}
