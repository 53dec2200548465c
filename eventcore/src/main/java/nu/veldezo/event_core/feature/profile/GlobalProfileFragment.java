package nu.veldezo.event_core.feature.profile;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.e2_2;
import androidx.lifecycle.t0_2;
import androidx.recyclerview.widget.RecyclerView;

import checks.NullChecks;

import com.google.android.material.appbar.AppBarLayout;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import core.ItemSelectedListener;
import core.LazyValue;

import databinding.FragmentProfileGlobalBinding;

import decorations.SpacingDecoration;

import extrasproducers.CreationExtrasProducer;

import factoryproducers.FactoryProducer;
import factoryproducers.IndexedFunction;

import fragment.ObserverAdapter;
import fragment.ViewLifecycleOwner;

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

import recycler.RecyclerItemDecoration;

import reflect.PropertyInfo;

import reflection.PropertyReference;
import reflection.Reflection;

import appbar.OffsetChangedListener;

import shared.ActivityViewModelProducer;

import sharedextras.ActivityExtrasProducer;

import storeproducers.ViewModelStoreProducer;

import support.HiltViewModelUtils;

import swiperefresh.RefreshLayout;

import theme.ThemeColors;

import utils.CoroutineUtils;

import viewbinding.ViewBindingProperty;

import viewmodels.ViewModelLazies;

public final class GlobalProfileFragment extends Hilt_GlobalProfileFragment implements OffsetChangedListener {
    public static final PropertyInfo[] delegatedProperties;
    public final ViewBindingProperty binding;
    public final e2_2 viewModel;
    public final e2_2 mainViewModel;
    public final ItemSelectedListener lifecycleHelper;
    public final ProfileListAdapter adapter;

    public GlobalProfileFragment() {
        this.binding = d_2.C(this, GlobalProfileBinder.INSTANCE, new IndexedFunction(4));
        OwnerProducer ownerProducer = new OwnerProducer(21, this);
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerProducer(ownerProducer, 11));
        this.viewModel = ViewModelLazies.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfileViewModel.class), new ViewModelStoreProducer(owner, 7), new CreationExtrasProducer(owner, 3), new FactoryProducer(this, owner, 5));
        this.mainViewModel = ViewModelLazies.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new ActivityViewModelProducer(27, this), new ActivityExtrasProducer(this, 11), new ActivityViewModelProducer(28, this));
        this.lifecycleHelper = LifecycleHelpers.create(this);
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
        getViewModel().trackProfileView(true);
        FragmentProfileGlobalBinding binding = getBinding();
        binding.contentLayout.getLayoutTransition().setAnimateParentHierarchy(false);
        ColorStateList backgroundTint = ThemeColors.accentColorStateList();
        AppBarLayout appBarLayout = binding.appBar;
        appBarLayout.setBackgroundTintList(backgroundTint);
        appBarLayout.a(this);
        appBarLayout.g(true, false, true);
        RefreshLayout refreshLayout = binding.swipeRefresh;
        refreshLayout.setColorSchemeColors(HiltViewModelUtils.getThemeColor(R.attr.colorPrimary, refreshLayout));
        refreshLayout.setOnRefreshListener(new MenuItemListener(9, this));
        RecyclerView recyclerView = binding.eventsList;
        // Drop a previously added decoration so the spacing is not applied twice.
        if (recyclerView.getItemDecorationCount() > 0) {
            int itemDecorationCount = recyclerView.getItemDecorationCount();
            boolean hasDecoration = itemDecorationCount > 0;
            if (!hasDecoration) {
                throw new IndexOutOfBoundsException(android.support.v4.media.a_2.h("0 is an invalid index for size ", itemDecorationCount));
            }
            int itemDecorationCount2 = recyclerView.getItemDecorationCount();
            boolean stillHasDecoration = itemDecorationCount2 > 0;
            if (!stillHasDecoration) {
                throw new IndexOutOfBoundsException(android.support.v4.media.a_2.h("0 is an invalid index for size ", itemDecorationCount2));
            }
            recyclerView.c0((RecyclerItemDecoration) recyclerView.t0.get(0));
        }
        int dimensionPixelSize = recyclerView.getResources().getDimensionPixelSize(R.dimen.spacing_general);
        recyclerView.h(new SpacingDecoration(dimensionPixelSize, 3));
        recyclerView.setAdapter(this.adapter);
        binding.settingsButton.setOnClickListener(new GlobalProfileClickListener(this, 0));
        binding.editButton.setOnClickListener(new GlobalProfileClickListener(this, 1));
        binding.notificationsButton.setOnClickListener(new GlobalProfileClickListener(this, 2));
        binding.messagesButton.setOnClickListener(new GlobalProfileClickListener(this, 3));
        ((CardView) binding.profileCard.cardView).setOnClickListener(new GlobalProfileClickListener(this, 4));
        getViewModel().fetchProfile();
        getViewModel().profileFlow.f(getViewLifecycleOwner(), new ObserverAdapter(10, this));
        MainViewModel mainViewModel = (MainViewModel) this.mainViewModel.getValue();
        ViewLifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        GlobalProfileCallback followCallback = new GlobalProfileCallback(this, 0);
        mainViewModel.pendingFollowParticipantsSink.f(lifecycleOwner, new LambdaObserver(7, followCallback));
        t0_2 loadingState = getViewModel().loadingState;
        ViewLifecycleOwner loadingLifecycleOwner = getViewLifecycleOwner();
        GlobalProfileCallback loadingCallback = new GlobalProfileCallback(this, 1);
        loadingState.f(loadingLifecycleOwner, new LambdaObserver(7, loadingCallback));
        t0_2 messageLiveData = getViewModel().messageLiveData;
        ViewLifecycleOwner messageLifecycleOwner = getViewLifecycleOwner();
        GlobalProfileCallback messageCallback = new GlobalProfileCallback(this, 2);
        messageLiveData.f(messageLifecycleOwner, new LambdaObserver(7, messageCallback));
    }

    // Pull-to-refresh is only enabled while the app bar is fully expanded.
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        getBinding().swipeRefresh.setEnabled(i >= 0);
    }

    static {
        PropertyReference bindingProperty = new PropertyReference(GlobalProfileFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileGlobalBinding;");
        Reflection.factory.getClass();
        delegatedProperties = new PropertyInfo[]{bindingProperty};
    }
}
