/*
 * Builds the start-number editing screen for the profile. It wires a view binding, a start-number
 * view model and a main view model. The constructor only sets up lazy delegates, and nothing is
 * resolved until onViewCreated first reads them. onViewCreated then attaches click handlers to the
 * back, confirm and anonymous buttons and a text callback to the input field. It also observes the
 * main view model's profile and the start-number view model's startNumber, loading, inputError,
 * saved and anonymous LiveData, plus its events stream. All observation is tied to the view
 * lifecycle owner.
 */
package nu.veldezo.event_core.feature.settings.editprofile.startnumber;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.camera.camera2.internal.f0_2;
import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import reflect.Property;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import extras.ExtrasProducer;

import viewmodels.ViewModelLazies;

import lazyvalues.ItemSelectedListener;
import lazyvalues.LazyValue;

import databinding.FragmentSettingsEditProfileStartNumberBinding;

import producers.FragmentProducer;
import producers.StoreProducer;

import startnumber.StartNumberBindingInflater;
import startnumber.StartNumberCallback;
import startnumber.StartNumberClickListener;

import kotlin.LazyThreadSafetyMode;

import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel;

import intrinsics.KotlinIntrinsics;

import fragment.ObserverAdapter;

import delegates.CoroutineUtils;

import reflection.PropertyReference;
import reflection.Reflection;

import bindings.ViewBindingProperty;

import theme.AppColors;

import owners.OwnerProducer;

import lambdas.FactoryProducer;

import activity.ActivityExtrasProducer;

import observers.FunctionObserver;

import text.TextWatchers;

import listeners.ListenerFactory;

public final class SettingsEditProfileStartNumberFragment extends Hilt_SettingsEditProfileStartNumberFragment {
    public final ItemSelectedListener argsDelegate;
    /**
     * Read only through getBinding, which passes bindingProperties[0] as the property key; the
     * first read here happens in onViewCreated, after the view exists.
     */
    public final ViewBindingProperty bindingDelegate;
    /**
     * Stays null until onViewCreated loads it, so code reading it before the view is created would
     * see null.
     */
    public Animation shakeAnimation;
    /**
     * Lazy: the view model is created on the first getValue (via getViewModel) and the same
     * instance is returned afterwards.
     */
    public final ViewModelLazy viewModel;
    /**
     * Built from its own fragment and activity producers instead of the shared `lazy` owner, so
     * its store is resolved separately from the start-number view model's.
     */
    public final ViewModelLazy mainViewModel;

    /**
     * Single entry; index 0 is the key every binding lookup in this class uses.
     */
    public static final Property[] bindingProperties = {
        new PropertyReference(SettingsEditProfileStartNumberFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSettingsEditProfileStartNumberBinding;")
    };

    public SettingsEditProfileStartNumberFragment() {
        super();
        this.bindingDelegate = d_2.D(this, StartNumberBindingInflater.INSTANCE);

        // NONE means the owner is computed without locking, so this lazy must only be read from
        // one thread, as the UI lifecycle calls here are.
        LazyValue lazy = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new OwnerProducer(new FragmentProducer(3, this), 4));

        // All three producers wrap the same `lazy`, so store, creation extras and factory come
        // from one owner computed at most once.
        this.viewModel = ViewModelLazies.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(ProfileStartNumberViewModel.class),
            new StoreProducer(lazy, 2),
        new ExtrasProducer(lazy, 26),
        new FactoryProducer(this, lazy, 14)
        );

        this.mainViewModel = ViewModelLazies.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(MainViewModel.class),
            new FragmentProducer(1, this),
            new ActivityExtrasProducer(this, 29),
            new FragmentProducer(2, this)
        );

        this.argsDelegate = ListenerFactory.create(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinIntrinsics.checkNotNullParameter("view", view);

        // Loaded here rather than in the constructor because requireContext() throws when the
        // fragment is not yet attached.
        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake);

        // Fetched once and reused for all the wiring below instead of going back through the
        // delegate for each view.
        FragmentSettingsEditProfileStartNumberBinding binding = getBinding();

        binding.backButton.setOnClickListener(new StartNumberClickListener(this, 0));

        AppCompatEditText startNumberInput = (AppCompatEditText)binding.startNumberLayout.startNumberInput;
        KotlinIntrinsics.checkNotNullExpressionValue("startNumberInput", startNumberInput);
        // The callback runs after every edit of the field, including each single typed or deleted
        // character.
        TextWatchers.doAfterTextChanged(startNumberInput, new StartNumberCallback(this, 5));

        binding.confirmButton.setOnClickListener(new StartNumberClickListener(this, 1));

        EventButton btnUseAnonymous = binding.anonymousButton;
        btnUseAnonymous.setTextColor(AppColors.buttonTextColor());
        btnUseAnonymous.setOnClickListener(new StartNumberClickListener(this, 2));

        binding.progressBar.setIndeterminateTintList(AppColors.progressTint());

        ((MainViewModel)this.mainViewModel.getValue()).profileLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(24, this));

        ProfileStartNumberViewModel startNumberViewModel = this.getViewModel();
        // Each LiveData gets its own StartNumberCallback, told apart by its second argument,
        // wrapped in a FunctionObserver so it can be passed where an Observer is required.
        startNumberViewModel.startNumber.observe(getViewLifecycleOwner(), new FunctionObserver(11, new StartNumberCallback(this, 0)));
        d_2.t(startNumberViewModel.events, getViewLifecycleOwner(), new f0_2(19, this));
        startNumberViewModel.loading.observe(getViewLifecycleOwner(), new FunctionObserver(11, new StartNumberCallback(this, 1)));
        startNumberViewModel.inputError.observe(getViewLifecycleOwner(), new FunctionObserver(11, new StartNumberCallback(this, 2)));
        startNumberViewModel.saved.observe(getViewLifecycleOwner(), new FunctionObserver(11, new StartNumberCallback(this, 3)));
        startNumberViewModel.anonymous.observe(getViewLifecycleOwner(), new FunctionObserver(11, new StartNumberCallback(this, 4)));
    }

    public final FragmentSettingsEditProfileStartNumberBinding getBinding() {
        // Casts the delegate's value to the concrete binding type; the delegate is keyed by the
        // one property reference.
        return (FragmentSettingsEditProfileStartNumberBinding)this.bindingDelegate.getValue(this, bindingProperties[0]);
    }

    public final ProfileStartNumberViewModel getViewModel() {
        // The first call triggers creation through the shared owner lazy; later calls return the
        // cached instance.
        return (ProfileStartNumberViewModel)this.viewModel.getValue();
    }
}
