package nu.veldezo.event_core.feature.profile.setup;

import android.os.Bundle;
import android.view.View;

import androidx.camera.camera2.internal.f0_2;
import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import bh.h_2;

import binding.ViewBindingProperty;

import c.a0_2;
import c.n_2;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import databinding.FragmentProfileSetupBinding;

import delegates.FragmentDelegates;

import hosts.ActivityExtrasProducer;

import ig.k_2;

import navigation.LazyStoreProducer;
import navigation.NavGraphEntryProducer;

import nu.veldezo.event_core.feature.main.MainViewModel;

import observers.FunctionObserver;

import pager.ProfileSetupPageCallback;

import producers.FragmentProducer;

import profilesetup.ProfileSetupBackCallback;
import profilesetup.ProfileSetupBindingFactory;
import profilesetup.ProfileSetupClickListener;
import profilesetup.ProfileSetupFragmentCallback;
import profilesetup.ProfileSetupNavigation;

import results.FragmentResultHandler;

import support.ViewModelFactoryProducer;

import theme.AppColors;

import vg.q_2;
import vg.x_2;

public final class ProfileSetupFragment extends Hilt_ProfileSetupFragment {
    public static final h_2[] bindingProperties = {new q_2(ProfileSetupFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileSetupBinding;")};
    public final ViewBindingProperty bindingDelegate = d_2.C(this, ProfileSetupBindingFactory.INSTANCE, new ProfileSetupFragmentCallback(this, 3));
    public final k_2 activityResultHelper;
    public final ViewModelLazy mainViewModel;
    public final ViewModelLazy profileSetupViewModel;
    public ProfileSetupNavigation pendingNavigation;
    public final ProfileSetupPageCallback pageChangeCallback = new ProfileSetupPageCallback(5, this);

    public ProfileSetupFragment() {
        NavGraphEntryProducer entryProducer = new NavGraphEntryProducer(this, R.id.profileSetup, 2);
        k_2 navGraphEntry = new k_2(entryProducer);

        // Shared with the other setup pages through the profileSetup navigation graph
        this.profileSetupViewModel = i7.a_2.g(this, x_2.a(ProfileSetupViewModel.class),
                new LazyStoreProducer(navGraphEntry, 10), new LazyStoreProducer(navGraphEntry, 11),
                new ViewModelFactoryProducer(this, navGraphEntry, 8));

        this.mainViewModel = i7.a_2.g(this, x_2.a(MainViewModel.class),
                new FragmentProducer(5, this), new ActivityExtrasProducer(this, 14), new FragmentProducer(6, this));

        this.activityResultHelper = FragmentDelegates.createLazy(this);
    }


    @Override
    public void E(Bundle savedInstanceState) {
        super.E(savedInstanceState);

        n_2 activity = m();
        if (activity != null) {
            a0_2 dispatcher = activity.n();
            if (dispatcher != null) {
                dispatcher.a(this, new ProfileSetupBackCallback(true));
            }
        }

        n3.n_2.w(this, "request_pincode_set", new FragmentResultHandler(4, this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentProfileSetupBinding binding = getBinding();
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.a(this.pageChangeCallback);
        binding.pageIndicator.setSelectedColor(AppColors.primaryColor());
        binding.pageIndicator.setUnselectedColor(t3.d_2.a(X(), R.color.color_on_background_40));

        getBinding().backButton.setOnClickListener(new ProfileSetupClickListener(this, 0));
        getBinding().skipButton.setOnClickListener(new ProfileSetupClickListener(this, 1));

        d_2.s(((MainViewModel) this.mainViewModel.getValue()).profileLiveData, getViewLifecycleOwner(), new f0_2(7, this));

        getViewModel().step.observe(getViewLifecycleOwner(), new FunctionObserver(10, new ProfileSetupFragmentCallback(this, 0)));
        getViewModel().retryTriggerFlow.observe(getViewLifecycleOwner(), new FunctionObserver(10, new ProfileSetupFragmentCallback(this, 1)));
        getViewModel().submitTriggerFlow.observe(getViewLifecycleOwner(), new FunctionObserver(10, new ProfileSetupFragmentCallback(this, 2)));
    }

    public FragmentProfileSetupBinding getBinding() {
        return (FragmentProfileSetupBinding) this.bindingDelegate.getValue(this, bindingProperties[0]);
    }

    public ProfileSetupViewModel getViewModel() {
        return (ProfileSetupViewModel) this.profileSetupViewModel.getValue();
    }
}
