/*
 * Shows the profiles the user follows, with add, scan-QR and swipe actions, and records analytics
 * for the screen and its clicks. The constructor creates lazies for the fragment's own
 * FollowingViewModel, the activity-scoped MainViewModel and the NavController, plus an adapter and
 * a swipe callback that outlive each view. Each onViewCreated logs a view event and sets button
 * visibility from the theme. It also attaches the swipe helper and adapter, starts a load of the
 * followed participants, and observes the loading flag, the raw participants and the debounced
 * items. The two navigate methods log a click and then follow a navigation action.
 */
package nu.veldezo.event_core.feature.following;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventType;
import android.os.Bundle;
import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import databinding.FollowingEmptyStateBinding;
import databinding.FragmentFollowingBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import nu.veldezo.event_core.components.EventActionButton;
import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.feature.main.MainViewModel;
import participantsui.FollowingAnalytics;
import participantsui.FollowingBindingBinder;
import participantsui.FollowingClickListener;
import participantsui.FollowingFragmentCallback;
import participantsui.LoadFollowingBlock;
import participantsui.ParticipantsAdapter;
import participantsui.SwipeCallback;
import theme.AppColors;

/**
 * Fragment that shows a list of profiles that the user is following.
 */
public final class FollowingFragment extends Hilt_FollowingFragment {

    /**
     * Holds the reflected "binding" property, which getBinding passes as the key to
     * bindingProperty.
     */
    public static final KProperty[] delegatedProperties;

    /**
     * The lambda runs when the binding is cleared on view destruction. It detaches the long-lived
     * adapter from the old RecyclerView so the adapter does not keep the destroyed view.
     */
    public final ViewBindingProperty bindingProperty = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, FollowingBindingBinder.INSTANCE, binding -> { binding.recyclerView.setAdapter(null); return Unit.INSTANCE; });

    public final ViewModelLazy viewModelLazy;

    /**
     * Resolved from the activity's ViewModelStore, so this fragment gets the same MainViewModel
     * instance as other fragments of that activity.
     */
    public final ViewModelLazy mainViewModelLazy;

    public final Lazy navControllerLazy;

    public final ParticipantsAdapter adapter;

    public final SwipeCallback swipeCallback;

    static {
        PropertyReference1Impl propertyReference = new PropertyReference1Impl(FollowingFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentFollowingBinding;", 0);
        delegatedProperties = new KProperty[]{Reflection.property1(propertyReference)};
    }

    public FollowingFragment() {
        this.viewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(FollowingViewModel.class), () -> getViewModelStore(),
                () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
        this.mainViewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), () -> requireActivity().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelProviderFactory(), () -> requireActivity().getDefaultViewModelCreationExtras());
        // LazyThreadSafetyMode.NONE skips locking, so the NavController is looked up on first use
        // and then cached; the lookup needs the fragment to be inside a NavHostFragment.
        this.navControllerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> NavHostFragment.findNavController(this));
        this.adapter = new ParticipantsAdapter(this, !AppColors.isCustomTheme(), false, new FollowingFragmentCallback(this, 4), null, null, 52);
        // Callbacks 5 and 0 of FollowingFragmentCallback are passed to the swipe callback, which
        // ItemTouchHelper uses in onViewCreated.
        this.swipeCallback = new SwipeCallback(new FollowingFragmentCallback(this, 5), new FollowingFragmentCallback(this, 0));
    }

    public final FragmentFollowingBinding getBinding() {
        KProperty property = delegatedProperties[0];
        return (FragmentFollowingBinding) this.bindingProperty.getValue(this, property);
    }

    public final FollowingViewModel getViewModel() {
        return (FollowingViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Despite its name, this returns the cached NavController from navControllerLazy.
     */
    public final NavController getNavArgs() {
        return (NavController) this.navControllerLazy.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Runs on every view creation, so returning to this screen logs another "following_view"
        // event.
        FollowingAnalytics analytics = getViewModel().analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("following_view", AnalyticsEventType.CONTENT_VIEW);
        analytics.tracker.track(event);
        getBinding().backButton.setOnClickListener(new FollowingClickListener(this, 0));
        EventActionButton btnAddParticipants = getBinding().addButton;
        btnAddParticipants.setImageTintList(AppColors.getBasicColorStateList());
        boolean showAddButton = AppColors.isCustomTheme();
        // 0 is View.VISIBLE and 8 is View.GONE, so the add button shows only with the custom
        // theme, the opposite of the flag given to the adapter.
        int addVisibility = showAddButton ? 0 : 8;
        btnAddParticipants.setVisibility(addVisibility);
        btnAddParticipants.setOnClickListener(new FollowingClickListener(this, 1));
        EventActionButton btnScanQr = getBinding().scanButton;
        btnScanQr.setImageTintList(AppColors.getBasicColorStateList());
        boolean showScanButton = AppColors.isCustomTheme();
        int scanVisibility = showScanButton ? 0 : 8;
        btnScanQr.setVisibility(scanVisibility);
        btnScanQr.setOnClickListener(new FollowingClickListener(this, 2));
        // Each pull-to-refresh launches a new LoadFollowingBlock in the view model's scope. The
        // load keeps running if the view is destroyed, and it ends only when the view model is
        // cleared.
        getBinding().swipeRefreshLayout.setOnRefreshListener(() -> BuildersKt.launch(ViewModelKt.getViewModelScope(getViewModel()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadFollowingBlock(getViewModel(), null)));
        RecyclerView participantList = getBinding().recyclerView;
        // Attach the swipe helper to the list, detaching it from a previous list first
        ItemTouchHelper touchHelper = new ItemTouchHelper(this.swipeCallback);
        touchHelper.attachToRecyclerView(participantList);
        participantList.setAdapter(this.adapter);
        FollowingEmptyStateBinding emptyStateView = getBinding().emptyStateView;
        View btnAddParticipants2 = emptyStateView.findParticipantsButton;
        boolean showFindParticipants = AppColors.isCustomTheme();
        int findVisibility = showFindParticipants ? 0 : 8;
        // The empty-state buttons follow the same rule as the toolbar buttons: visible with the
        // custom theme, gone otherwise.
        btnAddParticipants2.setVisibility(findVisibility);
        EventButton btnScanQr2 = emptyStateView.scanQrButton;
        boolean showScanQr = AppColors.isCustomTheme();
        int scanQrVisibility = showScanQr ? 0 : 8;
        btnScanQr2.setVisibility(scanQrVisibility);
        btnAddParticipants2.setOnClickListener(new FollowingClickListener(this, 3));
        btnScanQr2.setIconTint(AppColors.getBasicColorStateList());
        btnScanQr2.setTextColor(AppColors.getBasicColorStateList());
        btnScanQr2.setOnClickListener(new FollowingClickListener(this, 4));
        FollowingViewModel viewModel = getViewModel();
        // Starts a load on every view creation, not only the first, so coming back to the screen
        // reloads the followed participants.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadFollowingBlock(viewModel, null));
        LiveData liveData = getViewModel().loadingState;
        LifecycleOwner loadingOwner = getViewLifecycleOwner();
        FollowingFragmentCallback loadingCallback = new FollowingFragmentCallback(this, 1);
        // All three observers use the view lifecycle owner, so they are removed with the view and
        // never stack across view re-creation.
        liveData.observe(loadingOwner, loadingCallback::invoke);
        FollowingViewModel participantsViewModel = getViewModel();
        LifecycleOwner participantsOwner = getViewLifecycleOwner();
        FollowingFragmentCallback participantsCallback = new FollowingFragmentCallback(this, 2);
        participantsViewModel.participants.observe(participantsOwner, participantsCallback::invoke);
        LiveData items = getViewModel().items;
        LifecycleOwner itemsOwner = getViewLifecycleOwner();
        FollowingFragmentCallback itemsCallback = new FollowingFragmentCallback(this, 3);
        // items is the debounced copy of participants. A burst of participant updates is therefore
        // meant to reach this callback less often than the participants observer.
        items.observe(itemsOwner, itemsCallback::invoke);
    }

    public final void navigateToFindParticipants() {
        FollowingAnalytics analytics = getViewModel().analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("following_click_add", AnalyticsEventType.CLICK);
        analytics.tracker.track(event);
        // Logs the click before navigating. NavController.navigate throws if the current
        // destination has no action with this id.
        getNavArgs().navigate(R.id.action_favoritesFragment_to_findParticipantsFragment);
    }

    public final void navigateToScanQr() {
        FollowingAnalytics analytics = getViewModel().analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("following_click_scan_qr", AnalyticsEventType.CLICK);
        analytics.tracker.track(event);
        // Same pattern as navigateToFindParticipants, with its own event name and the scan-QR
        // action.
        getNavArgs().navigate(R.id.action_favoritesFragment_to_scanQrFragment);
    }
}
