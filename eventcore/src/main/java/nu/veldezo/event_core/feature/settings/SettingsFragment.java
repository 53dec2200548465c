/*
 * Settings screen. Each time its view is created, it logs a "settings_view" analytics event, wires
 * the back button, installs a new SettingsAdapter in the recycler view, and observes the view
 * model's loading state, UI state and events. Each observed value is passed to a SettingsAction
 * with its own integer code. SettingsViewModel and MainViewModel are only created on the first
 * getValue call. Two activity-result launchers are registered in the constructor, because
 * registration has to happen before the fragment reaches the created state. navigator and tracker
 * are filled in by the parent's inject during attach.
 */
package nu.veldezo.event_core.feature.settings;

import androidx.navigation.NavController;

import settingsui.FunctionObserver;
import settingsui.SettingsAction;
import settingsui.SettingsAdapter;
import settingsui.SettingsBindingInflater;
import settingsui.SettingsResultCallback;
import settingsui.SettingsTracker;

import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import extraslambdas.ExtrasLambda;

import lazy.ItemSelectedListener;
import kotlin.Lazy;

import databinding.FragmentSettingsBinding;

import clicklambdas.ClickLambda;

import storelambdas.StoreLambda;

import kotlin.LazyThreadSafetyMode;

import navigation.Navigator;

import nu.veldezo.event_core.feature.main.MainViewModel;

import activitycallback.ActivityCallback;

import fragmentlambdas.FragmentLambda;

import viewmodellambdas.FactoryLambda;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

public final class SettingsFragment extends Hilt_SettingsFragment {

    /**
     * Single entry describing the binding property. getBinding passes it to the delegate's
     * getValue.
     */
    public static final KProperty[] delegatedProperties;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(SettingsFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSettingsBinding;", 0);
        properties[0] = bindingProperty;
        delegatedProperties = properties;
    }

    /**
     * Both stay null until inject runs in onAttach, so they must not be read from the constructor.
     */
    public Navigator navigator;
    public SettingsTracker tracker;

    /**
     * Replaced on every onViewCreated, because the previous recycler view is gone along with the
     * old view.
     */
    public SettingsAdapter adapter;
    public final ViewModelLazy mainViewModel;
    public final ItemSelectedListener fragmentHelper;
    public final androidx.activity.result.ActivityResultLauncher pickerLauncher;
    public final androidx.activity.result.ActivityResultLauncher permissionLauncher;
    public final ViewModelLazy settingsViewModel;
    public final ViewBindingProperty bindingDelegate = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, SettingsBindingInflater.INSTANCE, new SettingsAction(this, 1));

    public SettingsFragment() {
        super();

        FragmentLambda ownerFunction = new FragmentLambda(15, this);
        // NONE mode skips synchronization, so the owner must only be resolved from one thread. The
        // store, extras and factory lambdas all share this lazy, so they use the same owner.
        Lazy ownerLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new ownerlambdas.OwnerLambda(ownerFunction, 2));
        this.settingsViewModel = (ViewModelLazy) androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SettingsViewModel.class), new StoreLambda(ownerLazy, 14), new ExtrasLambda(ownerLazy, 24), new FactoryLambda(this, ownerLazy, 4));
        // Built from separate lambdas over the fragment rather than ownerLazy. Like
        // settingsViewModel, it is created on its first getValue call.
        this.mainViewModel = (ViewModelLazy) androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new FragmentLambda(13, this), new activitylambdas.ActivityLambda(this, 21), new FragmentLambda(14, this));
        // The NavController is resolved lazily; getHelper casts the resolved value.
        this.fragmentHelper = navlazy.NavControllerLazy.create(this);

        resultcontract.ResultContract permissionContract = new resultcontract.ResultContract();
        final int permissionCallback = 0;
        // Both launchers use the same contract type. The only difference between their callbacks
        // is the integer code, 0 for this one and 1 for the picker.
        this.permissionLauncher = registerForActivityResult(permissionContract, new SettingsResultCallback(this, permissionCallback));

        resultcontract.ResultContract pickerContract = new resultcontract.ResultContract();
        final int pickerCallback = 1;
        this.pickerLauncher = registerForActivityResult(pickerContract, new SettingsResultCallback(this, pickerCallback));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Throws if the framework ever passes a null view.
        intrinsics.KotlinIntrinsics.checkNotNull("view", view);

        SettingsTracker tracker = getSettingsViewModel().tracker;
        // Works as an explicit null check: a null tracker fails here before track is reached.
        tracker.getClass();
        // Runs on every view creation, so returning to this screen from the back stack logs the
        // event again.
        tracker.analytics.track(new analytics.AnalyticsEvent("settings_view", new analytics.AnalyticsParams((Long) null, 3)));

        getBinding().backButton.setOnClickListener(new ClickLambda(23, this));

        getBinding().progressBar.setIndeterminateTintList(theme.AppColors.getTintList());

        adapter = new SettingsAdapter(new SettingsAction(this, 0), new adapterlambdas.AdapterLambda(8, this));
        getBinding().recyclerView.setAdapter(adapter);

        // MainViewModel is touched only when this check passes, so in other cases it may never be
        // created.
        if (theme.AppColors.isCheckRequired()) {
            ((MainViewModel) mainViewModel.getValue()).onActivityCallback(new ActivityCallback(requireContext()));
        }

        // Observers are tied to the view lifecycle, so they are removed when the view is destroyed
        // and do not pile up when the view is recreated. The codes 2, 3 and 4 tell the three
        // callbacks apart.
        getSettingsViewModel().loadingState.observe(getViewLifecycleOwner(), new FunctionObserver(0, new SettingsAction(this, 2)));
        getSettingsViewModel().uiState.observe(getViewLifecycleOwner(), new FunctionObserver(0, new SettingsAction(this, 3)));

        getSettingsViewModel().events.observe(getViewLifecycleOwner(), new FunctionObserver(0, new SettingsAction(this, 4)));
    }

    public final FragmentSettingsBinding getBinding() {
        // Call this only while the fragment has a view, since the binding is tied to that view.
        return (FragmentSettingsBinding) bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    public final NavController getHelper() {
        return (NavController) fragmentHelper.getValue();
    }

    public final SettingsViewModel getSettingsViewModel() {
        // Creates the view model on the first call and returns the same instance afterwards.
        return (SettingsViewModel) settingsViewModel.getValue();
    }
}
