/*
 * Shows a profile screen that lists profile items. It tints the app bar, sets up pull-to-refresh,
 * adds spacing to the list, wires five click targets and asks the ProfileViewModel to fetch the
 * profile. It uses two view models. The ProfileViewModel comes through a lazy owner. The
 * MainViewModel is built from a separate set of producers, and the screen observes its
 * follow-participants stream alongside the profile, loading and message streams. All observers use
 * the view lifecycle owner. As on the event profile, the app bar offset enables pull-to-refresh
 * only when the bar is fully expanded.
 */
package nu.veldezo.event_core.feature.profile;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.cardview.widget.CardView;
import kotlin.Lazy;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import checks.NullChecks;

import com.google.android.material.appbar.AppBarLayout;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import databinding.FragmentProfileGlobalBinding;

import decorations.SpacingDecoration;

import extrasproducers.CreationExtrasProducer;

import factoryproducers.FactoryProducer;
import factoryproducers.IndexedFunction;

import fragment.ObserverAdapter;
import androidx.lifecycle.LifecycleOwner;

import helpers.LifecycleHelpers;

import kotlin.LazyThreadSafetyMode;

import listeners.MenuItemListener;

import nu.veldezo.event_core.feature.main.MainViewModel;

import observers.LambdaObserver;

import ownerproducers.StoreOwnerProducer;

import producers.OwnerProducer;

import profilelist.ProfileListAdapter;

import profileui.GlobalProfileBinder;
import profileui.GlobalProfileCallback;
import profileui.GlobalProfileClickListener;


import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import appbar.OffsetChangedListener;

import shared.ActivityViewModelProducer;

import sharedextras.ActivityExtrasProducer;

import storeproducers.ViewModelStoreProducer;

import com.google.android.material.color.MaterialColors;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import theme.ThemeColors;

import util.CoroutineUtils;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import androidx.fragment.app.FragmentViewModelLazyKt;

public final class GlobalProfileFragment extends Hilt_GlobalProfileFragment implements OffsetChangedListener {
    public static final KProperty[] delegatedProperties;
    public final ViewBindingProperty binding;
    public final Lazy viewModel;
    /**
     * Lazy like viewModel, but created through different producers and not from the lazy owner;
     * onViewCreated first reads it to observe follow participants.
     */
    public final Lazy mainViewModel;
    public final ItemSelectedListener lifecycleHelper;
    public final ProfileListAdapter adapter;

    public GlobalProfileFragment() {
        this.binding = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, GlobalProfileBinder.INSTANCE, (kotlin.jvm.functions.Function1) new IndexedFunction(4));
        OwnerProducer ownerProducer = new OwnerProducer(21, this);
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerProducer(ownerProducer, 11));
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfileViewModel.class), new ViewModelStoreProducer(owner, 7), new CreationExtrasProducer(owner, 3), new FactoryProducer(this, owner, 5));
        this.mainViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new ActivityViewModelProducer(27, this), new ActivityExtrasProducer(this, 11), new ActivityViewModelProducer(28, this));
        this.lifecycleHelper = LifecycleHelpers.create(this);
        // Created once with the fragment and reattached to each new list view in onViewCreated.
        this.adapter = new ProfileListAdapter(new GlobalProfileCallback(this, 3), new GlobalProfileCallback(this, 4), null);
    }

    public final ProfileViewModel getViewModel() {
        return (ProfileViewModel) this.viewModel.getValue();
    }

    public final FragmentProfileGlobalBinding getBinding() {
        return (FragmentProfileGlobalBinding) this.binding.getValue(this, delegatedProperties[0]);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkParameter("view", view);
        // Passes true, the same as the event profile, unlike the anonymous screen.
        getViewModel().trackProfileView(true);
        FragmentProfileGlobalBinding binding = getBinding();
        // Stops content layout change animations from spreading to the parent views.
        binding.contentLayout.getLayoutTransition().setAnimateParentHierarchy(false);
        ColorStateList backgroundTint = ThemeColors.accentColorStateList();
        AppBarLayout appBarLayout = binding.appBar;
        appBarLayout.setBackgroundTintList(backgroundTint);
        appBarLayout.addOnOffsetChangedListener(this);
        // Expands without animation so the offset starts at 0 and refresh starts enabled.
        appBarLayout.setExpanded(true, false);
        SwipeRefreshLayout refreshLayout = binding.swipeRefresh;
        // The spinner colour is the theme's colorPrimary, resolved from the refresh layout's own
        // context.
        refreshLayout.setColorSchemeColors(MaterialColors.getColor(refreshLayout, R.attr.colorPrimary));
        refreshLayout.setOnRefreshListener(new MenuItemListener(9, this));
        RecyclerView recyclerView = binding.eventsList;
        // Drop a previously added decoration so the spacing is not applied twice.
        if (recyclerView.getItemDecorationCount() > 0) {
            // The count is checked above 0 on each read before index 0 is removed. With one
            // earlier decoration the count goes from 1 to 0; only index 0 is removed, so with two
            // earlier decorations one would remain.
            int itemDecorationCount = recyclerView.getItemDecorationCount();
            boolean hasDecoration = itemDecorationCount > 0;
            if (!hasDecoration) {
                throw new IndexOutOfBoundsException("0 is an invalid index for size " + itemDecorationCount);
            }
            int itemDecorationCount2 = recyclerView.getItemDecorationCount();
            boolean stillHasDecoration = itemDecorationCount2 > 0;
            if (!stillHasDecoration) {
                throw new IndexOutOfBoundsException("0 is an invalid index for size " + itemDecorationCount2);
            }
            recyclerView.removeItemDecorationAt(0);
        }
        // The spacing is the spacing_general dimension, already converted to whole pixels for the
        // screen density.
        int dimensionPixelSize = recyclerView.getResources().getDimensionPixelSize(R.dimen.spacing_general);
        // Added after the earlier decoration is removed, so a recreated view that had one
        // decoration still ends with exactly one.
        recyclerView.addItemDecoration(new SpacingDecoration(dimensionPixelSize, 3));
        recyclerView.setAdapter(this.adapter);
        binding.settingsButton.setOnClickListener(new GlobalProfileClickListener(this, 0));
        binding.editButton.setOnClickListener(new GlobalProfileClickListener(this, 1));
        binding.notificationsButton.setOnClickListener(new GlobalProfileClickListener(this, 2));
        binding.messagesButton.setOnClickListener(new GlobalProfileClickListener(this, 3));
        ((CardView) binding.profileCard.cardView).setOnClickListener(new GlobalProfileClickListener(this, 4));
        // A fetch starts every time the view is created, before the observers below are attached.
        getViewModel().fetchProfile();
        getViewModel().profileFlow.observe(getViewLifecycleOwner(), new ObserverAdapter(10, this));
        MainViewModel mainViewModel = (MainViewModel) this.mainViewModel.getValue();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        GlobalProfileCallback followCallback = new GlobalProfileCallback(this, 0);
        // The follow-participants list comes from MainViewModel, while profile, loading and
        // message data come from ProfileViewModel.
        mainViewModel.getFollowParticipants().observe(lifecycleOwner, new LambdaObserver(7, followCallback));
        LiveData loadingState = getViewModel().loadingState;
        LifecycleOwner loadingLifecycleOwner = getViewLifecycleOwner();
        GlobalProfileCallback loadingCallback = new GlobalProfileCallback(this, 1);
        loadingState.observe(loadingLifecycleOwner, new LambdaObserver(7, loadingCallback));
        LiveData messageLiveData = getViewModel().messageLiveData;
        LifecycleOwner messageLifecycleOwner = getViewLifecycleOwner();
        GlobalProfileCallback messageCallback = new GlobalProfileCallback(this, 2);
        // Messages are the third ProfileViewModel stream; the event profile observes errorLiveData
        // in this place instead.
        messageLiveData.observe(messageLifecycleOwner, new LambdaObserver(7, messageCallback));
    }

    // Pull-to-refresh is only enabled while the app bar is fully expanded.
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Offset 0 means fully expanded and enables refresh; any negative offset, such as -30
        // while collapsing, disables it.
        getBinding().swipeRefresh.setEnabled(i >= 0);
    }

    static {
        // Builds the single property reference that getBinding passes to the binding delegate.
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(GlobalProfileFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileGlobalBinding;", 0);
        delegatedProperties = new KProperty[]{bindingProperty};
    }
}
