package nu.veldezo.event_core.feature.participants;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.camera2.internal.f0_2;
import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import databinding.FragmentFindParticipantsBinding;

import factoryproducers.FragmentFactoryProducer;

import findparticipants.BindingFactory;
import findparticipants.FindParticipantsAnalytics;
import findparticipants.FindParticipantsCallback;
import findparticipants.FindParticipantsClickListener;
import findparticipants.PagingAdapter;
import findparticipants.ParticipantAdapter;
import findparticipants.ParticipantCallback;

import fragmentproducers.OwnerProducer;

import handlers.ItemHandler;

import initializers.Initializer;

import intrinsics.KotlinIntrinsics;

import kotlin.LazyThreadSafetyMode;

import kotlininternal.PropertyReference1Impl;
import kotlininternal.Reflection;

import kotlinutils.CoroutineUtils;

import lazies.ItemSelectedListener;
import lazies.LazyValue;

import navigation.NavArgsHelper;

import nu.veldezo.event_core.feature.main.MainViewModel;

import observers.ObserverWrapper;

import reflection.KProperty;

import refreshing.MenuItemListener;

import scrolling.ScrollChangeListener;

import theme.AppColors;

import tracking.AnalyticsEvent;
import tracking.AnalyticsParams;

import viewbinding.ViewBindingProperty;

import viewmodelproducers.ViewModelExtrasProducer;
import viewmodelproducers.ViewModelFactoryProducer;
import viewmodelproducers.ViewModelStoreProducer;

import viewmodels.FragmentViewModelLazyKt;

public final class FindParticipantsFragment extends Hilt_FindParticipantsFragment {
    public final ViewBindingProperty bindingDelegate = d_2.C(this, BindingFactory.INSTANCE, new ItemHandler(22));
    public final ViewModelLazy viewModel;
    public final ViewModelLazy mainViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new OwnerProducer(11, this), new FragmentFactoryProducer(this, 7), new OwnerProducer(12, this));
    public final ItemSelectedListener navArgs = NavArgsHelper.fromFragment(this);
    public final ParticipantAdapter participantAdapter;
    public final PagingAdapter pagingAdapter;

    public FindParticipantsFragment() {
        OwnerProducer ownerProducer = new OwnerProducer(13, this);
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new Initializer(ownerProducer, 3));
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FindParticipantsViewModel.class), new ViewModelStoreProducer(owner, 25), new ViewModelExtrasProducer(owner, 25), new ViewModelFactoryProducer(this, owner, 25));
        participantAdapter = new ParticipantAdapter(new FindParticipantsCallback(this, 0));
        pagingAdapter = new PagingAdapter(this, false, true, new FindParticipantsCallback(this, 5), new ParticipantCallback(this, 0), new ParticipantCallback(this, 1), 2);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        KotlinIntrinsics.checkParameterNotNull("view", view);
        FindParticipantsAnalytics analytics = getViewModel().analytics;
        analytics.getClass();
        analytics.tracker.track(new AnalyticsEvent("find_participants_view", new AnalyticsParams((Long) null, 3)));
        getBinding().searchField.setOnClickListener(new FindParticipantsClickListener(this, 0));
        getBinding().container.getLayoutTransition().setAnimateParentHierarchy(false);
        getBinding().actionButton.setImageTintList(AppColors.tintList());
        getBinding().actionButton.setOnClickListener(new FindParticipantsClickListener(this, 1));
        getBinding().icon.setImageTintList(AppColors.tintList());
        getBinding().optionButton.setOnClickListener(new FindParticipantsClickListener(this, 2));
        getBinding().swipeRefresh.setOnRefreshListener(new MenuItemListener(5, this));
        getBinding().participantList.setAdapter(participantAdapter);
        getBinding().pagedList.setOnScrollChangeListener(new ScrollChangeListener(1, this));
        getBinding().pagedList.setAdapter(pagingAdapter);
        getViewModel().state.f(getViewLifecycleOwner(), new ObserverWrapper(28, new FindParticipantsCallback(this, 1)));
        getViewModel().pagedParticipants.f(getViewLifecycleOwner(), new ObserverWrapper(28, new FindParticipantsCallback(this, 2)));
        getViewModel().participants.f(getViewLifecycleOwner(), new ObserverWrapper(28, new FindParticipantsCallback(this, 3)));
        ((MainViewModel) mainViewModel.getValue()).profileLiveData.f(getViewLifecycleOwner(), new ObserverWrapper(28, new FindParticipantsCallback(this, 4)));
        d_2.u(((MainViewModel) mainViewModel.getValue()).pendingFavouriteEventsSink, getViewLifecycleOwner(), new f0_2(5, this));
    }

    public final FragmentFindParticipantsBinding getBinding() {
        return (FragmentFindParticipantsBinding) bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    public final FindParticipantsViewModel getViewModel() {
        return (FindParticipantsViewModel) viewModel.getValue();
    }

    public static final KProperty[] delegatedProperties;

    static {
        PropertyReference1Impl property = new PropertyReference1Impl(FindParticipantsFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentFindParticipantsBinding;");
        Reflection.factory.getClass();
        delegatedProperties = new KProperty[]{property};
    }
}
