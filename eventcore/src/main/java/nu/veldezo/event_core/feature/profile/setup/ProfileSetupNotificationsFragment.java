package nu.veldezo.event_core.feature.profile.setup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import bh.h_2;

import binding.ViewBindingProperty;

import clicks.FragmentClickListener;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import data.BoundFunction;

import databinding.FragmentProfileSetupNotificationsBinding;
import databinding.NotificationSettingRowBinding;

import extras.OwnerExtrasProducer;

import ig.k_2;

import java.util.Map;

import jg.y_2;

import kotlin.LazyThreadSafetyMode;

import navigation.LazyStoreProducer;
import navigation.NavGraphEntryProducer;

import observers.FunctionObserver;

import owners.OwnerProducer;

import producers.FragmentProducer;

import profilesetup.ProfileSetupNotificationsBindingFactory;
import profilesetup.ProfileSetupNotificationsCompanion;
import profilesetup.ProfileSetupNotificationsInitializer;

import s3.w0_2;

import support.ViewModelFactoryProducer;

import theme.AppColors;

import util.CoroutineUtils;

import vg.q_2;
import vg.x_2;

public final class ProfileSetupNotificationsFragment extends Hilt_ProfileSetupNotificationsFragment {
    public static final h_2[] bindingProperties = {new q_2(ProfileSetupNotificationsFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileSetupNotificationsBinding;")};

    public static final ProfileSetupNotificationsCompanion defaultAdapter = new ProfileSetupNotificationsCompanion();

    public final ViewBindingProperty bindingDelegate = d_2.D(this, ProfileSetupNotificationsBindingFactory.INSTANCE);
    public final ViewModelLazy notificationsViewModel;
    public final ViewModelLazy profileSetupViewModel;
    public final k_2 isLastPage;

    public ProfileSetupNotificationsFragment() {
        FragmentProducer ownerProducer = new FragmentProducer(9, this);
        ig.d_2 owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new OwnerProducer(ownerProducer, 16));
        this.notificationsViewModel = i7.a_2.g(this, x_2.a(ProfileSetupNotificationsViewModel.class),
                new LazyStoreProducer(owner, 22),
                new OwnerExtrasProducer(owner, 8),
                new ViewModelFactoryProducer(this, owner, 15));

        NavGraphEntryProducer entryProducer = new NavGraphEntryProducer(this, R.id.profileSetup, 6);
        k_2 navGraphEntry = new k_2(entryProducer);
        this.profileSetupViewModel = i7.a_2.g(this,
                x_2.a(ProfileSetupViewModel.class),
                new LazyStoreProducer(navGraphEntry, 20),
                new LazyStoreProducer(navGraphEntry, 21),
                new ViewModelFactoryProducer(this, navGraphEntry, 14));

        ProfileSetupNotificationsInitializer lastPageInitializer = new ProfileSetupNotificationsInitializer(this, 0);
        this.isLastPage = new k_2(lastPageInitializer);
    }


    public static void bindSwitchRow(NotificationSettingRowBinding row, int titleRes, boolean isVisible, boolean isEnabled) {
        row.icon.setImageTintList(AppColors.primaryColorStateList());

        SwitchMaterial switchMaterial = (SwitchMaterial) row.toggle;
        switchMaterial.setThumbTintList(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_checked}
                },
                new int[]{
                        AppColors.primaryColor(),
                        f9.j_2.j(R.attr.colorOnBackground, row.getRoot())
                }
        ));
        switchMaterial.setTrackTintList(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_checked}
                },
                new int[]{
                        v3.d_2.d(AppColors.primaryColor(), 130),
                        t3.d_2.a(row.getRoot().getContext(), R.color.color_on_background_12)
                }
        ));

        row.icon.setImageResource(R.drawable.ic_bell_padded);
        ((TextView) row.title).setText(titleRes);

        switchMaterial.setChecked(isEnabled);
        switchMaterial.setEnabled(isEnabled);

        View divider = row.divider;
        divider.setVisibility(isVisible ? 0 : 8);

        // Disabled rows are dimmed
        float alpha = isEnabled ? 1.0f : 0.3f;
        row.icon.setAlpha(alpha);
        ((TextView) row.title).setAlpha(alpha);
        switchMaterial.setAlpha(alpha);
    }

    @Override
    public void N() {
        F0 = true;
        // Pass the current state of the notification channels to the view model
        Context context = X();
        w0_2 notificationManager = new w0_2(context);
        boolean generalEnabled = CoroutineUtils.isChannelEnabled(notificationManager, "general");
        boolean liveTrackingEnabled = CoroutineUtils.isChannelEnabled(notificationManager, "live_tracking");
        ProfileSetupNotificationsViewModel vm = (ProfileSetupNotificationsViewModel) this.notificationsViewModel.getValue();
        Map settings = y_2.n1(new ig.g_2[]{
                new ig.g_2("general", generalEnabled),
                new ig.g_2("live_tracking", liveTrackingEnabled)
        });
        vm.notificationSettings.l(settings);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getBinding().title.setText(String.format(getString(R.string.profile_setup_notifications_title)));

        getBinding().nextButton.setText(!((Boolean) isLastPage.getValue()).booleanValue() ? R.string.general_next : R.string.general_finish);
        getBinding().nextButton.setOnClickListener(new FragmentClickListener(17, this));

        ((ProfileSetupNotificationsViewModel) this.notificationsViewModel.getValue()).settingsState.observe(
                getViewLifecycleOwner(),
                new FunctionObserver(13, new BoundFunction(25, this))
        );
    }

    public FragmentProfileSetupNotificationsBinding getBinding() {
        return (FragmentProfileSetupNotificationsBinding) this.bindingDelegate.getValue(this, bindingProperties[0]);
    }
}
