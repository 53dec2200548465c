/*
 * Builds the find-participants screen: a search field, action and option buttons, a
 * pull-to-refresh container and two lists fed by FindParticipantsViewModel. It also shows profile
 * and favourite-event data from the activity-wide MainViewModel. onViewCreated logs a content-view
 * analytics event and wires the listeners and adapters. It then subscribes
 * FindParticipantsCallback observers to the view model's state, paged and plain participant lists,
 * profile and favourites. Last, it writes the current event's id into eventIdFlow, and the view
 * model reloads participants through its event-id source.
 */
package nu.veldezo.event_core.feature.participants;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelLazy;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventType;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import databinding.FragmentFindParticipantsBinding;

import participantsui.FindParticipantsAnalytics;
import participantsui.FindParticipantsBindingFactory;
import participantsui.FindParticipantsCallback;
import participantsui.FindParticipantsClickListener;
import participantsui.ParticipantAdapter;
import participantsui.ParticipantCallback;
import participantsui.ParticipantsAdapter;
import participantsui.ParticipantsUiKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import androidx.navigation.fragment.NavHostFragment;

import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.feature.main.MainViewModel;

import session.EventSession;

import theme.AppColors;

public final class FindParticipantsFragment extends Hilt_FindParticipantsFragment {
    /**
     * This binding delegate's release callback does nothing, so unlike the detail part, the
     * adapters stay attached to their lists when the view goes.
     */
    public final ViewBindingProperty bindingDelegate = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, FindParticipantsBindingFactory.INSTANCE, binding -> Unit.INSTANCE);
    /**
     * This view model is scoped to this fragment, so it lives as long as the fragment.
     * mainViewModel, by contrast, is scoped to the activity and shared with the activity's other
     * fragments.
     */
    public final ViewModelLazy viewModel;
    public final ViewModelLazy mainViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), () -> requireActivity().getViewModelStore(),
            () -> requireActivity().getDefaultViewModelProviderFactory(), () -> requireActivity().getDefaultViewModelCreationExtras());
    /**
     * The NavController is looked up on the first read rather than in the constructor, before the
     * fragment is attached.
     */
    public final Lazy navArgs = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> NavHostFragment.findNavController(this));
    public final ParticipantAdapter participantAdapter;
    public final ParticipantsAdapter pagingAdapter;

    public FindParticipantsFragment() {
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(FindParticipantsViewModel.class), () -> getViewModelStore(),
                () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
        // Both adapters are created with the fragment, so they survive view recreation and keep
        // their items. Each callback receives this fragment and an index.
        participantAdapter = new ParticipantAdapter(new FindParticipantsCallback(this, 0));
        pagingAdapter = new ParticipantsAdapter(this, false, true, new FindParticipantsCallback(this, 5), new ParticipantCallback(this, 0), new ParticipantCallback(this, 1), 2);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FindParticipantsAnalytics analytics = getViewModel().analytics;
        analytics.getClass();
        // This event is sent every time the view is created, not once per fragment instance.
        analytics.tracker.track(new AnalyticsEvent("find_participants_view", AnalyticsEventType.CONTENT_VIEW));
        getBinding().searchField.setOnClickListener(new FindParticipantsClickListener(this, 0));
        getBinding().container.getLayoutTransition().setAnimateParentHierarchy(false);
        getBinding().actionButton.setImageTintList(AppColors.getBasicColorStateList());
        getBinding().actionButton.setOnClickListener(new FindParticipantsClickListener(this, 1));
        getBinding().icon.setImageTintList(AppColors.getBasicColorStateList());
        getBinding().optionButton.setOnClickListener(new FindParticipantsClickListener(this, 2));
        // Pull-to-refresh calls refresh(), which reloads the races and the first page of
        // participants for the current event id.
        getBinding().swipeRefresh.setOnRefreshListener(() -> getViewModel().refresh());
        getBinding().participantList.setAdapter(participantAdapter);
        // Any scroll of the paged list hides the soft keyboard for the view being scrolled.
        getBinding().pagedList.setOnScrollChangeListener((v, x, y, oldX, oldY) -> ParticipantsUiKt.hideKeyboard(v));
        getBinding().pagedList.setAdapter(pagingAdapter);
        // Each observer is tied to the view lifecycle, so it stops with the view and is added
        // again when a new view is created.
        getViewModel().state.observe(getViewLifecycleOwner(), new FindParticipantsCallback(this, 1)::invoke);
        getViewModel().pagedParticipants.observe(getViewLifecycleOwner(), new FindParticipantsCallback(this, 2)::invoke);
        getViewModel().participants.observe(getViewLifecycleOwner(), new FindParticipantsCallback(this, 3)::invoke);
        ((MainViewModel) mainViewModel.getValue()).profileLiveData.observe(getViewLifecycleOwner(), new FindParticipantsCallback(this, 4)::invoke);
        ((MainViewModel) mainViewModel.getValue()).getFavouriteEvents().observe(getViewLifecycleOwner(), new FindParticipantsCallback(this, 6)::invoke);
        // The event comes from the shared EventSession, not from the fragment's arguments.
        Event event = EventSession.currentEvent.getValue();
        // With no current event, -1 is written. This is also eventIdFlow's initial value, and a
        // StateFlow does not emit again for an equal value.
        getViewModel().eventIdFlow.setValue(event != null ? event.getId() : -1L);
    }

    public final FragmentFindParticipantsBinding getBinding() {
        return (FragmentFindParticipantsBinding) bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    /**
     * Creates the fragment-scoped view model on the first call through Hilt's factory and returns
     * the same instance afterwards.
     */
    public final FindParticipantsViewModel getViewModel() {
        return (FindParticipantsViewModel) viewModel.getValue();
    }

    public static final KProperty[] delegatedProperties;

    static {
        PropertyReference1Impl property = new PropertyReference1Impl(FindParticipantsFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentFindParticipantsBinding;", 0);
        delegatedProperties = new KProperty[]{Reflection.property1(property)};
    }
}
