/*
 * Drives the role-selection screen. On each view creation it logs a role_selection_view analytics
 * event and wires back, save and three role toggles to RoleClickListener instances told apart by
 * tag. It then observes loading, selectedRole, uniqueState and roleUpdated on a
 * SettingsEditProfileViewModel obtained through an owner built on R.id.editProfile, and
 * profileLiveData on a MainViewModel. selectRole keeps at most one toggle checked among the
 * group's direct children.
 */
package nu.veldezo.event_core.feature.settings.editprofile.role;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.camera2.internal.FragmentEventHandler;
import androidx.camera.extensions.internal.sessionprocessor.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import navowners.OwnerProducer;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import lifecyclehelpers.LifecycleHelpers;

import viewmodeldelegates.ViewModelDelegates;

import lazyholders.ItemSelectedListener;

import databindings.FragmentSettingsEditProfileRoleBinding;

import editrole.RoleBindingFactory;
import editrole.RoleClickListener;
import editrole.RoleChangeListener;
import editrole.RoleObserver;
import editrole.RoleViewModelStoreProducer;
import editrole.RoleFactoryProducer;

import nu.veldezo.event_core.components.RoleToggle;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;

import extrasproducers.FragmentFactoryProducer;

import activityproviders.ActivityProvider;

import factoryproducers.ViewModelFactoryProducer;

import analyticsevents.AnalyticsEvent;
import analyticsevents.AnalyticsParams;

import observers.ChangeObserver;

import reflection.BindingPropertyReference;
import reflection.ClassReflection;

import viewbinding.ViewBindingProperty;

import themecolors.AppColors;

public final class SettingsEditProfileRoleFragment extends Hilt_SettingsEditProfileRoleFragment {
    /**
     * Index 0 holds the only reference, which getBinding passes to the delegate.
     */
    public static final KProperty[] propertyDelegates = {new BindingPropertyReference(SettingsEditProfileRoleFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSettingsEditProfileRoleBinding;")};
    /**
     * The binding is resolved on each getBinding call through this delegate and
     * RoleBindingFactory.BINDER.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBinding(this, RoleBindingFactory.BINDER);
    public final ItemSelectedListener lifecycleHelper;
    /**
     * This lazy is built from producers that do not share ownerHolder, so it does not go through
     * the R.id.editProfile owner lookup.
     */
    public final ViewModelLazy mainViewModel;
    public final ViewModelLazy viewModel;

    public SettingsEditProfileRoleFragment() {
        // The same ownerHolder feeds both RoleViewModelStoreProducer instances and the factory
        // producer, so the SettingsEditProfileViewModel comes from one owner lookup on
        // R.id.editProfile.
        OwnerProducer ownerProducer = new OwnerProducer(this, R.id.editProfile, 17);
        ItemSelectedListener ownerHolder = new ItemSelectedListener(ownerProducer);
        RoleViewModelStoreProducer storeProducer = new RoleViewModelStoreProducer(ownerHolder, 0);
        this.viewModel = ViewModelDelegates.viewModels(this, ClassReflection.classOf(SettingsEditProfileViewModel.class), storeProducer, new RoleViewModelStoreProducer(ownerHolder, 1), new ViewModelFactoryProducer(this, ownerHolder, 13));
        // MainViewModel is created only when mainViewModel.getValue is first read, which happens
        // in onViewCreated.
        this.mainViewModel = ViewModelDelegates.viewModels(this, ClassReflection.classOf(MainViewModel.class), new ActivityProvider(29, this), new FragmentFactoryProducer(this, 28), new RoleFactoryProducer(0, this));
        this.lifecycleHelper = LifecycleHelpers.create(this);
    }

    public final SettingsEditProfileViewModel getViewModel() {
        // The ViewModel is created on the first call and returned from the cache on later calls.
        return (SettingsEditProfileViewModel) this.viewModel.getValue();
    }

    public final FragmentSettingsEditProfileRoleBinding getBinding() {
        return (FragmentSettingsEditProfileRoleBinding) this.binding.getValue(this, propertyDelegates[0]);
    }

    // Unchecks every role toggle in the group, then checks the given one.
    public static final void selectRole(SettingsEditProfileRoleFragment fragment, RoleToggle toggle) {
        // Only direct children of the roleToggles root are visited; anything that is not a
        // RoleToggle is skipped, and nested toggles are not reached.
        ViewGroup root = fragment.getBinding().roleToggles.getRoot();
        int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = root.getChildAt(i);
            if (child instanceof RoleToggle) {
                ((RoleToggle) child).setChecked(false);
            }
        }
        // Checking after the loop means the chosen toggle ends up checked even though the loop
        // cleared it. For example, with three toggles and the second one passed in, all three
        // become false and then the second becomes true.
        toggle.setChecked(true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs on every onViewCreated, so each time the view is rebuilt the view event is logged
        // again.
        getViewModel().analytics.client.log(new AnalyticsEvent("role_selection_view", new AnalyticsParams((Long) null, 3)));
        getBinding().backButton.setOnClickListener(new RoleClickListener(this, 0));
        // RoleClickListener tags 0 and 1 are back and save, and the three role toggles below get
        // tags 2, 3 and 4.
        getBinding().saveButton.setOnClickListener(new RoleClickListener(this, 1));
        getBinding().progressBar.setIndeterminateTintList(AppColors.tintList());
        ((RoleToggle) getBinding().roleToggles.firstRoleToggle).setOnClickListener(new RoleClickListener(this, 2));
        ((RoleToggle) getBinding().roleToggles.secondRoleToggle).setOnClickListener(new RoleClickListener(this, 3));
        ((RoleToggle) getBinding().roleToggles.thirdRoleToggle).setOnClickListener(new RoleClickListener(this, 4));
        // loading and selectedRole go to RoleChangeListener tags 0 and 1 through ChangeObserver,
        // and each subscription is bound to the view lifecycle.
        getViewModel().loading.observe(getViewLifecycleOwner(), new ChangeObserver(10, new RoleChangeListener(this, 0)));
        getViewModel().selectedRole.observe(getViewLifecycleOwner(), new ChangeObserver(10, new RoleChangeListener(this, 1)));
        FragmentViewBindings.observeEvent(getViewModel().uniqueState, getViewLifecycleOwner(), new FragmentEventHandler(18, this));
        // roleUpdated and, on the next line, MainViewModel's profileLiveData are observed with
        // RoleObserver tags 0 and 1. Reading mainViewModel there is what first creates
        // MainViewModel.
        getViewModel().roleUpdated.observe(getViewLifecycleOwner(), new RoleObserver(this, 0));
        ((MainViewModel) this.mainViewModel.getValue()).profileLiveData.observe(getViewLifecycleOwner(), new RoleObserver(this, 1));
    }
}
