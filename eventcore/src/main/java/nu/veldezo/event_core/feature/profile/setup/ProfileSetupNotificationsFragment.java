/*
 * Notifications page of the profile setup flow. It uses a ProfileSetupNotificationsViewModel
 * reached through a lazily resolved owner, plus the ProfileSetupViewModel of the R.id.profileSetup
 * graph entry. On every resume it reads whether the "general" and "live_tracking" notification
 * channels are enabled and writes that map into the notifications view model. onViewCreated
 * observes the same LiveData under its settingsState name and hands each value to a function bound
 * to this fragment. bindSwitchRow is a static helper that styles one setting row.
 */
package nu.veldezo.event_core.feature.profile.setup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import clicks.FragmentClickListener;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import data.BoundFunction;

import databinding.FragmentProfileSetupNotificationsBinding;
import databinding.NotificationSettingRowBinding;

import extras.OwnerExtrasProducer;

import kotlin.Lazy;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.LazyThreadSafetyMode;

import navigation.LazyStoreProducer;
import navigation.NavGraphEntryProducer;

import observers.FunctionObserver;

import owners.OwnerProducer;

import producers.FragmentProducer;

import profilesetup.ProfileSetupNotificationsBindingFactory;
import profilesetup.ProfileSetupNotificationsCompanion;
import profilesetup.ProfileSetupNotificationsInitializer;

import androidx.core.app.NotificationManagerCompat;

import support.ViewModelFactoryProducer;

import theme.AppColors;

import util.CoroutineUtils;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;

public final class ProfileSetupNotificationsFragment extends Hilt_ProfileSetupNotificationsFragment {
    public static final KProperty[] bindingProperties = {new PropertyReference1Impl(ProfileSetupNotificationsFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileSetupNotificationsBinding;", 0)};

    public static final ProfileSetupNotificationsCompanion defaultAdapter = new ProfileSetupNotificationsCompanion();

    public final ViewBindingProperty bindingDelegate = FragmentViewBindings.viewBindingFragment(this, ProfileSetupNotificationsBindingFactory.INSTANCE);
    public final ViewModelLazy notificationsViewModel;
    public final ViewModelLazy profileSetupViewModel;
    public final Lazy isLastPage;

    public ProfileSetupNotificationsFragment() {
        FragmentProducer ownerProducer = new FragmentProducer(9, this);
        // LazyThreadSafetyMode.NONE does no locking; the owner is resolved from lifecycle
        // callbacks on the main thread.
        Lazy owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new OwnerProducer(ownerProducer, 16));
        // The store, extras and factory producers are all built from that one lazy owner.
        this.notificationsViewModel = (ViewModelLazy) androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfileSetupNotificationsViewModel.class),
                new LazyStoreProducer(owner, 22),
                new OwnerExtrasProducer(owner, 8),
                new ViewModelFactoryProducer(this, owner, 15));

        NavGraphEntryProducer entryProducer = new NavGraphEntryProducer(this, R.id.profileSetup, 6);
        Lazy navGraphEntry = LazyKt.lazy(entryProducer);
        this.profileSetupViewModel = (ViewModelLazy) androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(ProfileSetupViewModel.class),
                new LazyStoreProducer(navGraphEntry, 20),
                new LazyStoreProducer(navGraphEntry, 21),
                new ViewModelFactoryProducer(this, navGraphEntry, 14));

        ProfileSetupNotificationsInitializer lastPageInitializer = new ProfileSetupNotificationsInitializer(this, 0);
        // Resolved on first access in onViewCreated, where it picks the label of the next button.
        this.isLastPage = LazyKt.lazy(lastPageInitializer);
    }


    /**
     * isVisible only controls the divider, while isEnabled sets the switch's checked and enabled
     * states and the dimming. For example, isEnabled false with isVisible true gives an unchecked,
     * disabled switch at 0.3 alpha with the divider still shown.
     */
    public static void bindSwitchRow(NotificationSettingRowBinding row, int titleRes, boolean isVisible, boolean isEnabled) {
        row.icon.setImageTintList(AppColors.primaryColorStateList());

        SwitchMaterial switchMaterial = (SwitchMaterial) row.toggle;
        // A ColorStateList uses the first state set that matches, so checked thumbs get the
        // primary color and all others, matched by the negated state, get colorOnBackground
        // resolved from the row's theme.
        switchMaterial.setThumbTintList(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_checked}
                },
                new int[]{
                        AppColors.primaryColor(),
                        com.google.android.material.color.MaterialColors.getColor(row.getRoot(), R.attr.colorOnBackground)
                }
        ));
        // The checked track is the primary color at alpha 130 of 255, about half opacity;
        // unchecked uses the color_on_background_12 resource.
        switchMaterial.setTrackTintList(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_checked}
                },
                new int[]{
                        androidx.core.graphics.ColorUtils.setAlphaComponent(AppColors.primaryColor(), 130),
                        androidx.core.content.ContextCompat.getColor(row.getRoot().getContext(), R.color.color_on_background_12)
                }
        ));

        // Every row gets the same bell icon; only the title differs.
        row.icon.setImageResource(R.drawable.ic_bell_padded);
        ((TextView) row.title).setText(titleRes);

        switchMaterial.setChecked(isEnabled);
        switchMaterial.setEnabled(isEnabled);

        View divider = row.divider;
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden divider takes no space.
        divider.setVisibility(isVisible ? 0 : 8);

        // Disabled rows are dimmed
        float alpha = isEnabled ? 1.0f : 0.3f;
        row.icon.setAlpha(alpha);
        ((TextView) row.title).setAlpha(alpha);
        switchMaterial.setAlpha(alpha);
    }

    @Override
    public void onResume() {
        // The superclass call comes first, as the fragment lifecycle requires.
        super.onResume();
        // Pass the current state of the notification channels to the view model
        Context context = requireContext();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        boolean generalEnabled = CoroutineUtils.isChannelEnabled(notificationManager, "general");
        boolean liveTrackingEnabled = CoroutineUtils.isChannelEnabled(notificationManager, "live_tracking");
        ProfileSetupNotificationsViewModel vm = (ProfileSetupNotificationsViewModel) this.notificationsViewModel.getValue();
        // Keys are the channel ids just queried; each boolean is boxed into its Pair.
        Map settings = MapsKt.mapOf(new kotlin.Pair[]{
                new kotlin.Pair("general", generalEnabled),
                new kotlin.Pair("live_tracking", liveTrackingEnabled)
        });
        // setValue must run on the main thread, as onResume does; because settingsState is the
        // same LiveData, this fires the observer set up in onViewCreated.
        vm.notificationSettings.setValue(settings);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getBinding().title.setText(String.format(getString(R.string.profile_setup_notifications_title)));

        // Shows general_next unless isLastPage is true, in which case the label is general_finish.
        getBinding().nextButton.setText(!((Boolean) isLastPage.getValue()).booleanValue() ? R.string.general_next : R.string.general_finish);
        getBinding().nextButton.setOnClickListener(new FragmentClickListener(17, this));

        ((ProfileSetupNotificationsViewModel) this.notificationsViewModel.getValue()).settingsState.observe(
                getViewLifecycleOwner(),
                new FunctionObserver(13, new BoundFunction(25, this))
        );
    }

    /**
     * Usable only while the view exists, since the binding delegate is tied to the view's
     * lifecycle.
     */
    public FragmentProfileSetupNotificationsBinding getBinding() {
        return (FragmentProfileSetupNotificationsBinding) this.bindingDelegate.getValue(this, bindingProperties[0]);
    }
}
