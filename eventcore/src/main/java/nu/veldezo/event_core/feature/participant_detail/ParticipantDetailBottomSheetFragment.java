package nu.veldezo.event_core.feature.participant_detail;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.camera.core.e_2;
import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import kproperties.ReflectedProperty;

import observers.ObserverWrapper;

import viewmodellazy.ViewModelLazyFactory;

import bottomsheet.AppBottomSheetDialog;

import lazies.ItemSelectedListener;
import lazies.LazyValue;

import bindings.FragmentParticipantDetailBottomSheetBinding;

import kotlin.LazyThreadSafetyMode;

import fragmentsuppliers.FragmentSupplier;

import fragmentlazies.FragmentLazyFactory;

import navargs.ArgsLazy;

import callbacks.IndexedCallback;

import extrasproducers.ExtrasSupplier;

import viewmodelproducers.ExtrasProducer;
import viewmodelproducers.FactoryProducer;
import viewmodelproducers.StoreProducer;

import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.global.Feature;

import detailsheet.ButtonClickListener;
import detailsheet.DetailBindingFactory;
import detailsheet.DetailObserver;
import detailsheet.DetailObserverCallback;
import detailsheet.ParticipantDetailArgs;
import detailsheet.RefreshParticipantTask;

import initializers.SupplierInitializer;

import coroutines.CoroutineUtils;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;

import runtime.PropertyReferenceImpl;
import runtime.Reflection;

import viewbinding.ViewBindingProperty;

import theme.AppColors;

import intrinsics.KotlinIntrinsics;

public final class ParticipantDetailBottomSheetFragment extends Hilt_ParticipantDetailBottomSheetFragment {
    public static final ReflectedProperty[] $$delegatedProperties;
    public final ViewBindingProperty binding;
    public final ViewModelLazy viewModel$delegate;
    public final ViewModelLazy mainViewModel$delegate;
    public final ItemSelectedListener fragmentLazy;
    public final ArgsLazy args$delegate;

    static {
        ReflectedProperty[] properties = new ReflectedProperty[1];
        PropertyReferenceImpl reference = new PropertyReferenceImpl(ParticipantDetailBottomSheetFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentParticipantDetailBottomSheetBinding;");
        Reflection.factory.getClass();
        properties[0] = reference;
        $$delegatedProperties = properties;
    }

    public ParticipantDetailBottomSheetFragment() {
        this.binding = d_2.D(this, DetailBindingFactory.INSTANCE);
        LazyValue ownerLazy = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new SupplierInitializer(new FragmentSupplier(10, this), 29));
        this.viewModel$delegate = ViewModelLazyFactory.create(this, Reflection.getOrCreateKotlinClass(ParticipantDetailViewModel.class), new StoreProducer(ownerLazy, 21), new ExtrasProducer(ownerLazy, 21), new FactoryProducer(this, ownerLazy, 21));
        this.mainViewModel$delegate = ViewModelLazyFactory.create(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new FragmentSupplier(7, this), new ExtrasSupplier(this, 6), new FragmentSupplier(8, this));
        this.fragmentLazy = FragmentLazyFactory.create(this);
        this.args$delegate = new ArgsLazy(Reflection.getOrCreateKotlinClass(ParticipantDetailArgs.class), new FragmentSupplier(9, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        super.onViewCreated(view, bundle);
        ParticipantDetailViewModel viewModel = getViewModel();
        long longValue = getArgs().participantId;
        viewModel.analytics.tracker.track(new AnalyticsEvent("participant_detail_view", new AnalyticsParams(longValue)));
        getBinding2().progressView.setFinishedStrokeColor(AppColors.strokeColor());
        EventButton eventButton = getBinding2().heartBtn;
        eventButton.setVisibility(Feature.PROFILE.isEnabled() ? 0 : 8);
        eventButton.setTextColor(AppColors.textColor());
        eventButton.setIconTint(AppColors.iconTint());
        eventButton.setOnClickListener(new ButtonClickListener(this, 0));
        EventButton eventButton2 = getBinding2().shareBtn;
        eventButton2.setTextColor(AppColors.textColor());
        eventButton2.setIconTint(AppColors.iconTint());
        eventButton2.setOnClickListener(new ButtonClickListener(this, 1));
        getViewModel().profile.f(getViewLifecycleOwner(), new ObserverWrapper(25, new DetailObserverCallback(this, 0)));
        getViewModel().participant.f(getViewLifecycleOwner(), new DetailObserver(this, 0));
        getViewModel().followedStateLive.f(getViewLifecycleOwner(), new ObserverWrapper(25, new DetailObserverCallback(this, 1)));
        getViewModel().participantStats.f(getViewLifecycleOwner(), new DetailObserver(this, 1));
        getViewModel().participantDetails.f(getViewLifecycleOwner(), new ObserverWrapper(25, new DetailObserverCallback(this, 2)));
        getViewModel().followEventsLive.f(getViewLifecycleOwner(), new ObserverWrapper(25, new DetailObserverCallback(this, 3)));
        getViewModel().messageEventsLive.f(getViewLifecycleOwner(), new ObserverWrapper(25, new DetailObserverCallback(this, 4)));
    }

    public final ParticipantDetailArgs getArgs() {
        return (ParticipantDetailArgs) this.args$delegate.getValue();
    }

    public final FragmentParticipantDetailBottomSheetBinding getBinding2() {
        return (FragmentParticipantDetailBottomSheetBinding) this.binding.getValue(this, $$delegatedProperties[0]);
    }

    public final ParticipantDetailViewModel getViewModel() {
        return (ParticipantDetailViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        ((AppBottomSheetDialog) onCreateDialog).getBehavior().skipCollapsed = true;
        return onCreateDialog;
    }

    @Override
    public final void onStart() {
        // flags the lifecycle call as handled instead of calling the base method
        calledSuper = true;
        ParticipantDetailViewModel viewModel = getViewModel();
        long participantId = viewModel.args.participantId;
        CoroutineUtils.launch(e_2.H(viewModel), null, null, new RefreshParticipantTask(viewModel, participantId, null), 3);
    }

    public final void onFollowClick(Participant participant) {
        getViewModel().analytics.tracker.track(new AnalyticsEvent("participant_detail_click_follow", new AnalyticsParams(participant.id)));
        getViewModel().followedState.l(Boolean.TRUE);
        ((MainViewModel) this.mainViewModel$delegate.getValue()).toggleFollow(requireContext(), participant, new IndexedCallback(13, this));
    }
}
