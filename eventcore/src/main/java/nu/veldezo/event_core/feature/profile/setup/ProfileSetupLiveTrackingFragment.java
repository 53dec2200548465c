/*
 * Live tracking page of the profile setup flow. Its ProfileSetupViewModel is created lazily from
 * the back stack entry of the R.id.profileSetup graph, the same entry the host setup fragment
 * uses. liveTrackingToggle is computed by FragmentValueInitializer only on first access. The only
 * view work is wiring the next button to a click listener that holds this fragment.
 */
package nu.veldezo.event_core.feature.profile.setup;

import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import clicks.FragmentClickListener;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import databinding.FragmentProfileSetupLiveTrackingBinding;

import kotlin.Lazy;

import initializers.FragmentValueInitializer;

import navigation.LazyStoreProducer;
import navigation.NavGraphEntryProducer;

import profilesetup.ProfileSetupLiveTrackingBindingFactory;
import profilesetup.ProfileSetupLiveTrackingCompanion;

import support.ViewModelFactoryProducer;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;

public final class ProfileSetupLiveTrackingFragment extends Hilt_ProfileSetupLiveTrackingFragment {
    /**
     * Key passed to the binding delegate's getValue; its single entry describes the binding
     * getter.
     */
    public static final KProperty[] bindingProperties = {new PropertyReference1Impl(ProfileSetupLiveTrackingFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileSetupLiveTrackingBinding;", 0)};
    /**
     * Created once when the class loads and shared by every instance.
     */
    public static final ProfileSetupLiveTrackingCompanion defaultAdapter = new ProfileSetupLiveTrackingCompanion();

    /**
     * Plain view binding delegate, without the callback argument that ProfileSetupFragment passes.
     */
    public final ViewBindingProperty bindingDelegate = FragmentViewBindings.viewBindingFragment(this, ProfileSetupLiveTrackingBindingFactory.INSTANCE);
    public final ViewModelLazy profileSetupViewModel;
    public final Lazy liveTrackingToggle;


    public ProfileSetupLiveTrackingFragment() {
        // The graph entry lookup runs on the first access of the view model, not during
        // construction.
        NavGraphEntryProducer entryProducer = new NavGraphEntryProducer(this, R.id.profileSetup, 5);
        Lazy navGraphEntry = LazyKt.lazy(entryProducer);

        this.profileSetupViewModel = (ViewModelLazy) androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(ProfileSetupViewModel.class),
                new LazyStoreProducer(navGraphEntry, 18),
                new LazyStoreProducer(navGraphEntry, 19),
                new ViewModelFactoryProducer(this, navGraphEntry, 13));

        // The initializer receives this fragment and runs only when liveTrackingToggle is first
        // read.
        FragmentValueInitializer toggleInitializer = new FragmentValueInitializer(24, this);
        this.liveTrackingToggle = LazyKt.lazy(toggleInitializer);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read inside onViewCreated, while the view exists, as the lifecycle-bound delegate
        // requires.
        FragmentProfileSetupLiveTrackingBinding binding = (FragmentProfileSetupLiveTrackingBinding) this.bindingDelegate.getValue(this, bindingProperties[0]);

        binding.nextButton.setOnClickListener(new FragmentClickListener(16, this));
    }
}
