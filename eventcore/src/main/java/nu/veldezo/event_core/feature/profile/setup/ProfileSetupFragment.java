/*
 * Runs the profile setup flow as a pager that only code can move, with a page indicator, back and
 * skip buttons. A ProfileSetupViewModel comes from the back stack entry of the profileSetup
 * navigation graph, and a MainViewModel supplies the profile. Both are created lazily on first
 * use. onCreate installs a back handler bound to the fragment's lifecycle and a listener for the
 * "request_pincode_set" fragment result. onViewCreated then styles the pager and subscribes to the
 * view model's step, retry and submit streams and to the main profile.
 */
package nu.veldezo.event_core.feature.profile.setup;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentKt;
import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.FragmentActivity;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import databinding.FragmentProfileSetupBinding;

import delegates.FragmentDelegates;

import activityextras.ActivityExtrasProducer;

import kotlin.Lazy;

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
import androidx.core.content.ContextCompat;

import theme.AppColors;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;
import profilesetup.ProfileSetupProfileObserver;

public final class ProfileSetupFragment extends Hilt_ProfileSetupFragment {
    /**
     * Property key that the binding delegate's getValue requires; index 0 describes the binding
     * getter and is what getBinding passes.
     */
    public static final KProperty[] bindingProperties = {new PropertyReference1Impl(ProfileSetupFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileSetupBinding;", 0)};
    /**
     * The delegate inflates the binding through the factory and ties it to the view's lifecycle,
     * so the binding can only be read while the fragment's view exists.
     */
    public final ViewBindingProperty bindingDelegate = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, ProfileSetupBindingFactory.INSTANCE, new ProfileSetupFragmentCallback(this, 3));
    public final Lazy activityResultHelper;
    public final ViewModelLazy mainViewModel;
    public final ViewModelLazy profileSetupViewModel;
    public ProfileSetupNavigation pendingNavigation;
    public final ProfileSetupPageCallback pageChangeCallback = new ProfileSetupPageCallback(5, this);

    public ProfileSetupFragment() {
        // Wrapping the graph entry lookup in a Lazy moves it out of the constructor to the first
        // access of the view model.
        NavGraphEntryProducer entryProducer = new NavGraphEntryProducer(this, R.id.profileSetup, 2);
        Lazy navGraphEntry = LazyKt.lazy(entryProducer);

        // Shared with the other setup pages through the profileSetup navigation graph
        this.profileSetupViewModel = (ViewModelLazy) androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfileSetupViewModel.class),
                new LazyStoreProducer(navGraphEntry, 10), new LazyStoreProducer(navGraphEntry, 11),
                new ViewModelFactoryProducer(this, navGraphEntry, 8));

        // Built with its own store, extras and factory producers; first resolved in onViewCreated
        // when the profile observer is attached.
        this.mainViewModel = (ViewModelLazy) androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class),
                new FragmentProducer(5, this), new ActivityExtrasProducer(this, 14), new FragmentProducer(6, this));

        this.activityResultHelper = FragmentDelegates.createLazy(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // With this fragment as lifecycle owner, the callback gets back presses only while the
            // fragment is started and is removed when the fragment is destroyed; passing true
            // enables it at once.
            OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
            if (dispatcher != null) {
                dispatcher.addCallback(this, new ProfileSetupBackCallback(true));
            }
        }

        // Registered in onCreate rather than with the view, so a result sent under this key is
        // still delivered once the fragment is started, even if the view was recreated meanwhile.
        FragmentKt.setFragmentResultListener(this, "request_pincode_set", new FragmentResultHandler(4, this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentProfileSetupBinding binding = getBinding();
        binding.viewPager.setUserInputEnabled(false);
        // Keeps up to three pages on each side of the current one alive, so neighbouring pages
        // keep their views as the user steps through.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.registerOnPageChangeCallback(this.pageChangeCallback);
        binding.pageIndicator.setSelectedColor(AppColors.primaryColor());
        binding.pageIndicator.setUnselectedColor(ContextCompat.getColor(requireContext(), R.color.color_on_background_40));

        getBinding().backButton.setOnClickListener(new ProfileSetupClickListener(this, 0));
        getBinding().skipButton.setOnClickListener(new ProfileSetupClickListener(this, 1));

        ((MainViewModel) this.mainViewModel.getValue()).profileLiveData.observe(getViewLifecycleOwner(), new ProfileSetupProfileObserver(7, this));

        // Observers use the view lifecycle owner, so they are dropped when the view is destroyed
        // and added again without duplicates when onViewCreated runs again.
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
