/*
 * Shows one participant in a bottom sheet. It uses a ParticipantDetailViewModel kept in this
 * fragment's store and a MainViewModel kept in the activity's store, both created on first use.
 * onViewCreated logs a content view, styles the heart and share buttons and observes the view
 * model's LiveData for the life of the view. onStart launches a participant refresh in the view
 * model's coroutine scope. A follow click marks the participant as followed right away and passes
 * the actual toggle to MainViewModel.
 */
package nu.veldezo.event_core.feature.participant_detail;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelKt;
import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import databinding.FragmentParticipantDetailBottomSheetBinding;

import kotlin.LazyThreadSafetyMode;

import androidx.navigation.fragment.NavHostFragment;

import participantsui.IndexedCallback;

import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.global.Feature;

import participantsui.ButtonClickListener;
import participantsui.DetailBindingFactory;
import participantsui.DetailObserver;
import participantsui.DetailObserverCallback;
import participantsui.ParticipantDetailArgs;
import participantsui.RefreshParticipantTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventType;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import theme.AppColors;

import kotlin.jvm.internal.Intrinsics;

public final class ParticipantDetailBottomSheetFragment extends Hilt_ParticipantDetailBottomSheetFragment {
    /**
     * Holds one property reference per delegated property; index 0 is the binding, which
     * getBinding2 passes to ViewBindingProperty.getValue.
     */
    public static final KProperty[] $$delegatedProperties;
    public final ViewBindingProperty binding;
    public final ViewModelLazy viewModel$delegate;
    public final ViewModelLazy mainViewModel$delegate;
    public final Lazy fragmentLazy;
    public final Lazy args$delegate;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(ParticipantDetailBottomSheetFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentParticipantDetailBottomSheetBinding;", 0);
        properties[0] = Reflection.property1(reference);
        $$delegatedProperties = properties;
    }

    public ParticipantDetailBottomSheetFragment() {
        // The binding is built from this fragment's view through DetailBindingFactory, so read it
        // only while the view exists.
        this.binding = FragmentViewBindings.viewBindingFragment(this, DetailBindingFactory.INSTANCE);
        // Stored in this fragment's own ViewModelStore. Child parts such as
        // ParticipantDetailAfterFragment reach the same instance through requireParentFragment.
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ParticipantDetailViewModel.class), () -> getViewModelStore(),
                () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
        // Stored in the activity's ViewModelStore and shared with the activity's other fragments;
        // requireActivity throws if it is first read while detached.
        this.mainViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), () -> requireActivity().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelProviderFactory(), () -> requireActivity().getDefaultViewModelCreationExtras());
        // NONE mode has no locking, so read this only from the main thread.
        this.fragmentLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> NavHostFragment.findNavController(this));
        // Parsed on first access; requireArguments throws IllegalStateException if the fragment
        // has no arguments.
        this.args$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> ParticipantDetailArgs.fromBundle(requireArguments()));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ParticipantDetailViewModel viewModel = getViewModel();
        long longValue = getArgs().participantId;
        // Runs on every view creation, so a view that is created again logs another content view.
        viewModel.analytics.tracker.track(new AnalyticsEvent("participant_detail_view", AnalyticsEventType.CONTENT_VIEW));
        getBinding2().progressView.setFinishedStrokeColor(AppColors.INSTANCE.getPrimaryColor());
        EventButton eventButton = getBinding2().heartBtn;
        // 0 is View.VISIBLE and 8 is View.GONE, so the heart button takes no space when the
        // PROFILE feature is off.
        eventButton.setVisibility(Feature.PROFILE.isEnabled() ? 0 : 8);
        eventButton.setTextColor(AppColors.INSTANCE.getBasicColorStateList());
        eventButton.setIconTint(AppColors.INSTANCE.getBasicColorStateList());
        // Uses the same listener class as the share button; index 0 here and 1 there tell the two
        // apart.
        eventButton.setOnClickListener(new ButtonClickListener(this, 0));
        EventButton eventButton2 = getBinding2().shareBtn;
        eventButton2.setTextColor(AppColors.INSTANCE.getBasicColorStateList());
        eventButton2.setIconTint(AppColors.INSTANCE.getBasicColorStateList());
        eventButton2.setOnClickListener(new ButtonClickListener(this, 1));
        // Each observer is tied to getViewLifecycleOwner, so it is removed with the view and is
        // not added twice when the view is created again.
        getViewModel().profile.observe(getViewLifecycleOwner(), new DetailObserverCallback(this, 0)::invoke);
        getViewModel().participant.observe(getViewLifecycleOwner(), new DetailObserver(this, 0));
        getViewModel().followedStateLive.observe(getViewLifecycleOwner(), new DetailObserverCallback(this, 1)::invoke);
        getViewModel().participantStats.observe(getViewLifecycleOwner(), new DetailObserver(this, 1));
        getViewModel().participantDetails.observe(getViewLifecycleOwner(), new DetailObserverCallback(this, 2)::invoke);
        getViewModel().followEventsLive.observe(getViewLifecycleOwner(), new DetailObserverCallback(this, 3)::invoke);
        getViewModel().messageEventsLive.observe(getViewLifecycleOwner(), new DetailObserverCallback(this, 4)::invoke);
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
        ((BottomSheetDialog) onCreateDialog).getBehavior().setSkipCollapsed(true);
        return onCreateDialog;
    }

    @Override
    public final void onStart() {
        super.onStart();
        ParticipantDetailViewModel viewModel = getViewModel();
        // Reads the id the view model took from its SavedStateHandle, the same argument that
        // getArgs parses.
        long participantId = viewModel.args.participantId;
        // Runs in the view model's scope, so the refresh outlives the sheet stopping and ends only
        // when the view model is cleared. Each onStart starts a new refresh, so coming back to the
        // sheet loads the participant again.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshParticipantTask(viewModel, participantId, null));
    }

    public final void onFollowClick(Participant participant) {
        getViewModel().analytics.tracker.track(new AnalyticsEvent("participant_detail_click_follow", AnalyticsEventType.CLICK));
        // followedState becomes true before toggleFollow finishes, so observers of
        // followedStateLive update at once. setValue must run on the main thread.
        getViewModel().followedState.setValue(Boolean.TRUE);
        ((MainViewModel) this.mainViewModel$delegate.getValue()).toggleFollow(requireContext(), participant, new IndexedCallback(13, this));
    }
}
