package nu.veldezo.event_core.feature.participant_detail.before;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import beforedetail.BindingFactory;
import beforedetail.ParticipantObserver;

import companions.Companion;

import databinding.ParticipantDetailBeforeBinding;

import features.ErrorSource;

import initializers.Initializer;

import intrinsics.KotlinIntrinsics;

import kotlin.LazyThreadSafetyMode;

import kotlininternal.PropertyReference1Impl;
import kotlininternal.Reflection;

import kotlinutils.CoroutineUtils;

import lazies.LazyValue;

import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel;
import nu.veldezo.event_core.global.Feature;

import producers.OwnerProducer;

import reflection.KProperty;

import viewbinding.ViewBindingProperty;

import viewmodelproducers.ViewModelExtrasProducer;
import viewmodelproducers.ViewModelFactoryProducer;
import viewmodelproducers.ViewModelStoreProducer;

import viewmodels.FragmentViewModelLazyKt;

public final class ParticipantDetailBeforeFragment extends Hilt_ParticipantDetailBeforeFragment {
    public final ViewBindingProperty bindingDelegate = d_2.D(this, BindingFactory.INSTANCE);
    public final ViewModelLazy viewModel;

    public ParticipantDetailBeforeFragment() {
        OwnerProducer ownerProducer = new OwnerProducer(14, this);
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new Initializer(ownerProducer, 1));
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ParticipantDetailViewModel.class), new ViewModelStoreProducer(owner, 23), new ViewModelExtrasProducer(owner, 23), new ViewModelFactoryProducer(this, owner, 23));
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        KotlinIntrinsics.checkParameterNotNull("view", view);
        View liveTracking = getBinding().liveTracking;
        Feature feature = Feature.LIVE_TRACKING;
        KotlinIntrinsics.checkParameterNotNull("<this>", liveTracking);
        KotlinIntrinsics.checkParameterNotNull("feature", feature);
        ErrorSource.companion.getClass();
        liveTracking.setVisibility(ErrorSource.enabledFeatures.contains(feature) ? 0 : 8);
        ((ParticipantDetailViewModel) viewModel.getValue()).participant.f(getViewLifecycleOwner(), new ParticipantObserver(this, 1));
    }

    public final ParticipantDetailBeforeBinding getBinding() {
        return (ParticipantDetailBeforeBinding) bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    public static final KProperty[] delegatedProperties;

    public static final Companion companion = new Companion();

    static {
        PropertyReference1Impl property = new PropertyReference1Impl(ParticipantDetailBeforeFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/ParticipantDetailBeforeBinding;");
        Reflection.factory.getClass();
        delegatedProperties = new KProperty[]{property};
    }
}
