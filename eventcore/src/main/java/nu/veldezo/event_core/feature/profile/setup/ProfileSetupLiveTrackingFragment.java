package nu.veldezo.event_core.feature.profile.setup;

import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import bh.h_2;

import binding.ViewBindingProperty;

import clicks.FragmentClickListener;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import databinding.FragmentProfileSetupLiveTrackingBinding;

import ig.k_2;

import initializers.FragmentValueInitializer;

import navigation.LazyStoreProducer;
import navigation.NavGraphEntryProducer;

import profilesetup.ProfileSetupLiveTrackingBindingFactory;
import profilesetup.ProfileSetupLiveTrackingCompanion;

import support.ViewModelFactoryProducer;

import vg.q_2;
import vg.x_2;

public final class ProfileSetupLiveTrackingFragment extends Hilt_ProfileSetupLiveTrackingFragment {
    public static final h_2[] bindingProperties = {new q_2(ProfileSetupLiveTrackingFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileSetupLiveTrackingBinding;")};
    public static final ProfileSetupLiveTrackingCompanion defaultAdapter = new ProfileSetupLiveTrackingCompanion();

    public final ViewBindingProperty bindingDelegate = d_2.D(this, ProfileSetupLiveTrackingBindingFactory.INSTANCE);
    public final ViewModelLazy profileSetupViewModel;
    public final k_2 liveTrackingToggle;


    public ProfileSetupLiveTrackingFragment() {
        NavGraphEntryProducer entryProducer = new NavGraphEntryProducer(this, R.id.profileSetup, 5);
        k_2 navGraphEntry = new k_2(entryProducer);

        this.profileSetupViewModel = i7.a_2.g(this,
                x_2.a(ProfileSetupViewModel.class),
                new LazyStoreProducer(navGraphEntry, 18),
                new LazyStoreProducer(navGraphEntry, 19),
                new ViewModelFactoryProducer(this, navGraphEntry, 13));

        FragmentValueInitializer toggleInitializer = new FragmentValueInitializer(24, this);
        this.liveTrackingToggle = new k_2(toggleInitializer);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentProfileSetupLiveTrackingBinding binding = (FragmentProfileSetupLiveTrackingBinding) this.bindingDelegate.getValue(this, bindingProperties[0]);

        binding.nextButton.setOnClickListener(new FragmentClickListener(16, this));
    }
}
