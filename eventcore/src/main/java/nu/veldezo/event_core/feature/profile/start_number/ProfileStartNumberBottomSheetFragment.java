/*
 * Shows the start number bottom sheet on the profile. When the view is created it logs a view
 * event, stops layout animations from spreading to parent views, wires the input field and the
 * close and confirm buttons, and then forwards LiveData from two view models to callbacks. The
 * sheet's own ProfileStartNumberViewModel is resolved through a lazily created owner, and
 * MainViewModel is resolved through separate producers. All observers use the view lifecycle
 * owner, so they are removed when the view is destroyed and added again when it is recreated.
 */
package nu.veldezo.event_core.feature.profile.start_number;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import lambdas.ViewModelFactory;

import storeproducers.StoreProducer;

import androidx.fragment.app.FragmentViewModelLazyKt;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import fragmentproducers.FragmentProducer;

import storelambdas.StoreLambda;

import kotlin.LazyThreadSafetyMode;

import kotlin.reflect.KProperty;

import startnumber.ClickCallback;
import startnumber.EventViewModel;
import startnumber.ProfileStartNumberAnalytics;
import startnumber.ProfileStartNumberBindings;
import startnumber.StartNumberCallback;

import nu.veldezo.event_core.components.EventButton;
import databinding.FragmentProfileStartNumberBottomSheetBinding;
import nu.veldezo.event_core.feature.main.MainViewModel;

import parentproducers.ParentProducer;

import fragmentsupport.ObserverAdapter;

import util.CoroutineUtils;

import lazyinitializers.LazyInitializer;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import theme.AppColors;

import observers.ObserverWrapper;

import helpers.LifecycleHelper;

import intrinsics.KotlinIntrinsics;

import extensions.ViewUtils;

import androidx.navigation.NavArgsLazy;

public final class ProfileStartNumberBottomSheetFragment extends Hilt_ProfileStartNumberBottomSheetFragment {

    /**
     * Binds the fragment's view on access; getBinding reads it through the KProperty in the static
     * properties array.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, ProfileStartNumberBindings.BIND);
    public final ViewModelLazy viewModel;
    public final ViewModelLazy mainViewModel;
    public final ItemSelectedListener lifecycleHelper;
    public final NavArgsLazy eventViewModel;
    public Animation shakeAnimation;

    public ProfileStartNumberBottomSheetFragment() {
        FragmentProducer ownerProducer = new FragmentProducer(18, this);
        // NONE means no locking, so the owner must only be read from one thread; here that happens
        // during fragment lifecycle calls.
        LazyValue lazyOwner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new LazyInitializer(ownerProducer, 21));
        // The view model is built on the first getValue, not here, because the owner's store and
        // the default factory are only usable once the fragment is attached.
        viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfileStartNumberViewModel.class), new StoreLambda(lazyOwner, 3), new StoreProducer(lazyOwner, 13), new ViewModelFactory(this, lazyOwner, 23));
        mainViewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new FragmentProducer(15, this), new ParentProducer(this, 15), new FragmentProducer(16, this));
        lifecycleHelper = LifecycleHelper.autoCleared(this);
        // NavArgsLazy reads the fragment's navigation arguments into an EventViewModel instance
        // only when getValue is first called.
        eventViewModel = new NavArgsLazy(Reflection.getOrCreateKotlinClass(EventViewModel.class), new FragmentProducer(17, this));
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        super.onViewCreated(view, savedInstanceState);
        ProfileStartNumberAnalytics analytics = getViewModel().analytics;
        analytics.getClass();
        // Logged on every view creation, so recreating the view, for example on rotation, logs the
        // event again.
        AnalyticsEvent event = new AnalyticsEvent("connect_start_number_view", new AnalyticsParams((Long) null, 3));
        analytics.tracker.track(event);

        LayoutTransition layoutTransition = getBinding().container.getLayoutTransition();
        // Turning off parent animation in the container, the content and the input container keeps
        // child visibility changes from animating the bounds of the views above them.
        layoutTransition.setAnimateParentHierarchy(false);
        layoutTransition = getBinding().content.getLayoutTransition();
        layoutTransition.setAnimateParentHierarchy(false);
        // The cast assumes inputContainer is a FrameLayout; any other view type throws
        // ClassCastException here.
        layoutTransition = ((FrameLayout) getBinding().startNumberInputLayout.inputContainer).getLayoutTransition();
        layoutTransition.setAnimateParentHierarchy(false);
        // Needs an attached context, which requireContext guarantees at this point.
        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake);

        getBinding().loader.setIndeterminateTintList(AppColors.accentTint());
        AppCompatEditText startNumberInput = (AppCompatEditText) getBinding().startNumberInputLayout.startNumberInput;
        KotlinIntrinsics.checkNotNullExpressionValue("startNumberInput", startNumberInput);
        // Each edit of the start number field is passed to the callback with selector 0.
        ViewUtils.addTextChangedListener(startNumberInput, new StartNumberCallback(this, 0));
        getBinding().closeButton.setOnClickListener(new ClickCallback(this, 0));
        final EventButton eventButton = getBinding().confirmButton;
        eventButton.setTextColor(AppColors.buttonTextColor());
        eventButton.setOnClickListener(new ClickCallback(this, 1));

        View loader = getBinding().loader;
        KotlinIntrinsics.checkNotNullExpressionValue("loader", loader);
        // 8 is View.GONE and 0 is View.VISIBLE, so the sheet starts with the loader hidden and the
        // content shown until an observer changes them.
        loader.setVisibility(8);
        View content = getBinding().content;
        KotlinIntrinsics.checkNotNullExpressionValue("content", content);
        content.setVisibility(0);
        ((MainViewModel) mainViewModel.getValue()).profileLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(14, this));

        // Five observers are registered, and each StartNumberCallback receives its own selector, 1
        // to 5, from this fragment's view model streams.
        getViewModel().dialogTrigger.observe(getViewLifecycleOwner(), new ObserverWrapper(16, new StartNumberCallback(this, 5)));
        getViewModel().distinctProfile.observe(getViewLifecycleOwner(), new ObserverWrapper(16, new StartNumberCallback(this, 1)));
        getViewModel().combinedState.observe(getViewLifecycleOwner(), new ObserverWrapper(16, new StartNumberCallback(this, 2)));
        getViewModel().resultState.observe(getViewLifecycleOwner(), new ObserverWrapper(16, new StartNumberCallback(this, 3)));
        getViewModel().inputEnabled.observe(getViewLifecycleOwner(), new ObserverWrapper(16, new StartNumberCallback(this, 4)));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.getBehavior().setSkipCollapsed(true);
        // 3 is BottomSheetBehavior.STATE_EXPANDED; together with skipCollapsed, the sheet opens
        // fully expanded and skips the collapsed state when it is dragged down.
        dialog.getBehavior().setState(3);
        return dialog;
    }

    public final FragmentProfileStartNumberBottomSheetBinding getBinding() {
        // The KProperty only identifies the delegated property; the delegate returns the binding
        // of the current view.
        KProperty property = properties[0];
        return (FragmentProfileStartNumberBottomSheetBinding) binding.getValue(this, property);
    }

    public final ProfileStartNumberViewModel getViewModel() {
        return (ProfileStartNumberViewModel) viewModel.getValue();
    }

    public static final KProperty[] properties;
    // Property reference handed to the binding delegate
    static {
        // Filled once when the class loads, before any getBinding call can read index 0.
        KProperty[] array = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(ProfileStartNumberBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileStartNumberBottomSheetBinding;", 0);
        array[0] = property;
        properties = array;
    }
}
