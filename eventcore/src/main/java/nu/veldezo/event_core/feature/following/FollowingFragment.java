package nu.veldezo.event_core.feature.following;

import activityproducers.ActivityExtrasProducer;

import adapters.ParticipantAdapter;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.camera.core.e_2;
import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import colors.AppColors;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import coroutines.CoroutineUtils;

import databinding.FollowingEmptyStateBinding;
import databinding.FragmentFollowingBinding;

import followingui.FollowingAnalytics;
import followingui.FollowingBindingBinder;
import followingui.FollowingClickListener;
import followingui.FollowingFragmentCallback;
import followingui.LoadFollowingBlock;

import fragment.FragmentProducer;
import fragment.FragmentViewLifecycleOwner;

import fragmentnav.FragmentNavigation;

import gestures.GestureDetectorCompat;

import handlers.ItemHandler;
import handlers.SwipeCallback;

import itemactions.SwipeAction;

import java.util.ArrayList;

import kotlin.LazyThreadSafetyMode;

import lazies.ItemSelectedListener;
import lazies.LazyValue;

import listeners.MenuItemListener;

import navigation.NavController;

import nu.veldezo.event_core.components.EventActionButton;
import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.feature.main.MainViewModel;

import observers.ObserverWrapper;

import ownerproducers.OwnerProducer;

import producers.CreationExtrasProducer;
import producers.ViewModelFactoryProducer;
import producers.ViewModelStoreProducer;

import reflect.KProperty;

import reflectimpl.PropertyReference1Impl;
import reflectimpl.Reflection;

import touchhelper.ItemTouchHelper;
import touchhelper.ItemTouchHelperGestureListener;
import touchhelper.ItemTouchHelperListener;
import touchhelper.RecoverAnimation;
import touchhelper.ViewHolder;

import viewbinding.ViewBindingProperty;

import viewmodels.ViewModelLazies;

/**
 * Fragment that shows a list of profiles that the user is following.
 */
public final class FollowingFragment extends Hilt_FollowingFragment {

    public static final KProperty[] delegatedProperties;

    public final ViewBindingProperty bindingProperty = d_2.C(this, FollowingBindingBinder.INSTANCE, new ItemHandler(12));

    public final ViewModelLazy viewModelLazy;

    public final ViewModelLazy mainViewModelLazy;

    public final ItemSelectedListener navControllerLazy;

    public final ParticipantAdapter adapter;

    public final SwipeCallback swipeCallback;

    static {
        PropertyReference1Impl propertyReference = new PropertyReference1Impl(FollowingFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentFollowingBinding;");
        Reflection.factory.getClass();
        delegatedProperties = new KProperty[]{propertyReference};
    }

    public FollowingFragment() {
        FragmentProducer storeProducer = new FragmentProducer(28, this);
        LazyValue lazyOwner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new OwnerProducer(storeProducer, 23));
        this.viewModelLazy = ViewModelLazies.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FollowingViewModel.class), new ViewModelStoreProducer(lazyOwner, 15), new CreationExtrasProducer(lazyOwner, 15), new ViewModelFactoryProducer(this, lazyOwner, 15));
        this.mainViewModelLazy = ViewModelLazies.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new FragmentProducer(26, this), new ActivityExtrasProducer(this, 5), new FragmentProducer(27, this));
        this.navControllerLazy = FragmentNavigation.navControllerLazy(this);
        this.adapter = new ParticipantAdapter(this, !AppColors.isCustomTheme(), false, new FollowingFragmentCallback(this, 4), null, null, 52);
        this.swipeCallback = new SwipeCallback(new SwipeAction(1, this), new FollowingFragmentCallback(this, 0));
    }

    public final FragmentFollowingBinding getBinding() {
        KProperty property = delegatedProperties[0];
        return (FragmentFollowingBinding) this.bindingProperty.getValue(this, property);
    }

    public final FollowingViewModel getViewModel() {
        return (FollowingViewModel) this.viewModelLazy.getValue();
    }

    public final NavController getNavArgs() {
        return (NavController) this.navControllerLazy.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        FollowingAnalytics analytics = getViewModel().analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("following_view", new AnalyticsParams((Long) null, 3));
        analytics.tracker.track(event);
        getBinding().backButton.setOnClickListener(new FollowingClickListener(this, 0));
        EventActionButton btnAddParticipants = getBinding().addButton;
        btnAddParticipants.setImageTintList(AppColors.getTintList());
        boolean showAddButton = AppColors.isCustomTheme();
        int addVisibility = showAddButton ? 0 : 8;
        btnAddParticipants.setVisibility(addVisibility);
        btnAddParticipants.setOnClickListener(new FollowingClickListener(this, 1));
        EventActionButton btnScanQr = getBinding().scanButton;
        btnScanQr.setImageTintList(AppColors.getTintList());
        boolean showScanButton = AppColors.isCustomTheme();
        int scanVisibility = showScanButton ? 0 : 8;
        btnScanQr.setVisibility(scanVisibility);
        btnScanQr.setOnClickListener(new FollowingClickListener(this, 2));
        getBinding().swipeRefreshLayout.setOnRefreshListener(new MenuItemListener(2, this));
        RecyclerView participantList = getBinding().recyclerView;
        // Attach the swipe helper to the list, detaching it from a previous list first
        ItemTouchHelper touchHelper = new ItemTouchHelper(this.swipeCallback);
        RecyclerView oldRecyclerView = touchHelper.mRecyclerView;
        if (oldRecyclerView != participantList) {
            ItemTouchHelperListener touchListener = touchHelper.mOnItemTouchListener;
            if (oldRecyclerView != null) {
                oldRecyclerView.c0(touchHelper);
                RecyclerView attachedRecyclerView = touchHelper.mRecyclerView;
                attachedRecyclerView.u0.remove(touchListener);
                if (attachedRecyclerView.v0 == touchListener) {
                    attachedRecyclerView.v0 = null;
                }
                ArrayList attachListeners = touchHelper.mRecyclerView.G0;
                if (attachListeners != null) {
                    attachListeners.remove(touchHelper);
                }
                ArrayList recoverAnimations = touchHelper.mRecoverAnimations;
                for (int index = recoverAnimations.size() - 1; index >= 0; index--) {
                    RecoverAnimation recoverAnimation = (RecoverAnimation) recoverAnimations.get(0);
                    recoverAnimation.mValueAnimator.cancel();
                    RecyclerView recyclerView = touchHelper.mRecyclerView;
                    ViewHolder viewHolder = recoverAnimation.mViewHolder;
                    touchHelper.mCallback.clearView(recyclerView, viewHolder);
                }
                recoverAnimations.clear();
                touchHelper.w = null;
                touchHelper.x = -1;
                VelocityTracker velocityTracker = touchHelper.mVelocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    touchHelper.mVelocityTracker = null;
                }
                ItemTouchHelperGestureListener gestureListener = touchHelper.mItemTouchHelperGestureListener;
                if (gestureListener != null) {
                    gestureListener.mShouldReactToLongPress = false;
                    touchHelper.mItemTouchHelperGestureListener = null;
                }
                if (touchHelper.mGestureDetector != null) {
                    touchHelper.mGestureDetector = null;
                }
            }
            touchHelper.mRecyclerView = participantList;
            if (participantList != null) {
                Resources resources = participantList.getResources();
                touchHelper.mSwipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                touchHelper.mMaxSwipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                touchHelper.mSlop = ViewConfiguration.get(touchHelper.mRecyclerView.getContext()).getScaledTouchSlop();
                touchHelper.mRecyclerView.h(touchHelper);
                touchHelper.mRecyclerView.u0.add(touchListener);
                RecyclerView newRecyclerView = touchHelper.mRecyclerView;
                if (newRecyclerView.G0 == null) {
                    newRecyclerView.G0 = new ArrayList<>();
                }
                newRecyclerView.G0.add(touchHelper);
                touchHelper.mItemTouchHelperGestureListener = new ItemTouchHelperGestureListener(touchHelper);
                touchHelper.mGestureDetector = new GestureDetectorCompat(touchHelper.mRecyclerView.getContext(), touchHelper.mItemTouchHelperGestureListener);
            }
        }
        participantList.setAdapter(this.adapter);
        FollowingEmptyStateBinding emptyStateView = getBinding().emptyStateView;
        View btnAddParticipants2 = emptyStateView.findParticipantsButton;
        boolean showFindParticipants = AppColors.isCustomTheme();
        int findVisibility = showFindParticipants ? 0 : 8;
        btnAddParticipants2.setVisibility(findVisibility);
        EventButton btnScanQr2 = emptyStateView.scanQrButton;
        boolean showScanQr = AppColors.isCustomTheme();
        int scanQrVisibility = showScanQr ? 0 : 8;
        btnScanQr2.setVisibility(scanQrVisibility);
        btnAddParticipants2.setOnClickListener(new FollowingClickListener(this, 3));
        btnScanQr2.setIconTint(AppColors.getTintList());
        btnScanQr2.setTextColor(AppColors.getTextColor());
        btnScanQr2.setOnClickListener(new FollowingClickListener(this, 4));
        FollowingViewModel viewModel = getViewModel();
        CoroutineUtils.launch(e_2.H(viewModel), null, null, new LoadFollowingBlock(viewModel, null), 3);
        LiveData liveData = getViewModel().loadingState;
        FragmentViewLifecycleOwner loadingOwner = getViewLifecycleOwner();
        FollowingFragmentCallback loadingCallback = new FollowingFragmentCallback(this, 1);
        liveData.f(loadingOwner, new ObserverWrapper(16, loadingCallback));
        FollowingViewModel participantsViewModel = getViewModel();
        FragmentViewLifecycleOwner participantsOwner = getViewLifecycleOwner();
        FollowingFragmentCallback participantsCallback = new FollowingFragmentCallback(this, 2);
        participantsViewModel.participants.f(participantsOwner, new ObserverWrapper(16, participantsCallback));
        LiveData items = getViewModel().items;
        FragmentViewLifecycleOwner itemsOwner = getViewLifecycleOwner();
        FollowingFragmentCallback itemsCallback = new FollowingFragmentCallback(this, 3);
        items.f(itemsOwner, new ObserverWrapper(16, itemsCallback));
    }

    public final void navigateToFindParticipants() {
        FollowingAnalytics analytics = getViewModel().analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("following_click_add", new AnalyticsParams((Long) null, 3));
        analytics.tracker.track(event);
        android.support.v4.media.a_2.r(R.id.action_favoritesFragment_to_findParticipantsFragment, getNavArgs());
    }

    public final void navigateToScanQr() {
        FollowingAnalytics analytics = getViewModel().analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("following_click_scan_qr", new AnalyticsParams((Long) null, 3));
        analytics.tracker.track(event);
        android.support.v4.media.a_2.r(R.id.action_favoritesFragment_to_scanQrFragment, getNavArgs());
    }
}
