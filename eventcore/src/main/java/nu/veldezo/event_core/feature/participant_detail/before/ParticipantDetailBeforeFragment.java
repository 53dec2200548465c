/*
 * Shows one part of the participant detail screen: a live-tracking view that appears only when
 * that feature is enabled, plus an observer that reacts to the participant. The fragment takes
 * ParticipantDetailViewModel from its parent fragment's store, so it must be added as a child
 * fragment of the screen that owns that view model. Its binding is read through a view-binding
 * delegate that receives the single KProperty in delegatedProperties. companion gives a
 * constructor reference for creating the part.
 */
package nu.veldezo.event_core.feature.participant_detail.before;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import participantsui.BeforeBindingFactory;
import participantsui.BeforeObserver;

import participantsui.DetailPartCompanion;

import databinding.ParticipantDetailBeforeBinding;

import errors.ErrorSource;

import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;
import kotlin.LazyKt;

import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel;
import nu.veldezo.event_core.global.Feature;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.reflect.KProperty;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

public final class ParticipantDetailBeforeFragment extends Hilt_ParticipantDetailBeforeFragment {
    /**
     * BeforeBindingFactory builds the binding from the fragment's view, and the delegate ties it
     * to the view's lifecycle, so getBinding is only usable while the view exists.
     */
    public final ViewBindingProperty bindingDelegate = FragmentViewBindings.viewBindingFragment(this, BeforeBindingFactory.INSTANCE);
    public final ViewModelLazy viewModel;

    /**
     * The view model is resolved lazily from the parent fragment's store, factory and creation
     * extras, so this fragment and the parent share one instance; the first read fails in
     * requireParentFragment if there is no parent.
     */
    public ParticipantDetailBeforeFragment() {
        // the sheet's view model: the sheet hosts this part
        Lazy<ViewModelStoreOwner> owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> requireParentFragment());
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ParticipantDetailViewModel.class), () -> owner.getValue().getViewModelStore(),
                () -> requireParentFragment().getDefaultViewModelProviderFactory(), () -> requireParentFragment().getDefaultViewModelCreationExtras());
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        View liveTracking = getBinding().liveTracking;
        Feature feature = Feature.LIVE_TRACKING;
        Intrinsics.checkNotNullParameter(liveTracking, "<this>");
        Intrinsics.checkNotNullParameter(feature, "feature");
        // 0 and 8 are View.VISIBLE and View.GONE, so the live-tracking view takes no space unless
        // LIVE_TRACKING is in ErrorSource.enabledFeatures.
        liveTracking.setVisibility(ErrorSource.enabledFeatures.contains(feature) ? 0 : 8);
        ((ParticipantDetailViewModel) viewModel.getValue()).participant.observe(getViewLifecycleOwner(), new BeforeObserver(this, 1));
    }

    /**
     * Hands the delegate this fragment and the "binding" property built in the static block; it
     * returns the cached binding for the current view.
     */
    public final ParticipantDetailBeforeBinding getBinding() {
        return (ParticipantDetailBeforeBinding) bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    public static final KProperty[] delegatedProperties;

    public static final DetailPartCompanion companion = new DetailPartCompanion(ParticipantDetailBeforeFragment::new);

    static {
        // The property reference is created once per class load and is the only entry, which is
        // why getBinding reads index 0.
        PropertyReference1Impl property = new PropertyReference1Impl(ParticipantDetailBeforeFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/ParticipantDetailBeforeBinding;", 0);
        delegatedProperties = new KProperty[]{Reflection.property1(property)};
    }
}
