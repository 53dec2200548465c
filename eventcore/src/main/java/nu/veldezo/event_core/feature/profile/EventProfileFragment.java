package nu.veldezo.event_core.feature.profile;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.e2_2;
import androidx.lifecycle.t0_2;

import appbar.OffsetChangedListener;

import callbacks.IndexedCallback;

import checks.NullChecks;

import com.google.android.material.appbar.AppBarLayout;

import core.ItemSelectedListener;
import core.LazyValue;

import databinding.FragmentProfileEventBinding;

import eventlist.EventListAdapter;

import extrasproducers.CreationExtrasProducer;

import factoryproducers.FactoryProducer;
import factoryproducers.IndexedFunction;

import fragment.ObserverAdapter;
import fragment.ViewLifecycleOwner;

import helpers.LifecycleHelpers;

import kotlin.LazyThreadSafetyMode;

import observers.LambdaObserver;

import ownerproducers.StoreOwnerProducer;

import producers.OwnerProducer;

import profileui.EventProfileBinder;
import profileui.EventProfileCallback;
import profileui.EventProfileClickListener;

import reflect.PropertyInfo;

import reflection.PropertyReference;
import reflection.Reflection;

import storeproducers.ViewModelStoreProducer;

import theme.ThemeColors;

import utils.CoroutineUtils;

import viewbinding.ViewBindingProperty;

import viewmodels.ViewModelLazies;

public final class EventProfileFragment extends Hilt_EventProfileFragment implements OffsetChangedListener {
    public static final PropertyInfo[] delegatedProperties;
    public final ViewBindingProperty binding;
    public final e2_2 viewModel;
    public final ItemSelectedListener lifecycleHelper;
    public final EventListAdapter adapter;

    public EventProfileFragment() {
        this.binding = d_2.C(this, EventProfileBinder.INSTANCE, new EventProfileCallback(this, 0));
        OwnerProducer ownerProducer = new OwnerProducer(20, this);
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerProducer(ownerProducer, 10));
        this.viewModel = ViewModelLazies.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfileViewModel.class), new ViewModelStoreProducer(owner, 6), new CreationExtrasProducer(owner, 2), new FactoryProducer(this, owner, 4));
        this.lifecycleHelper = LifecycleHelpers.create(this);
        this.adapter = new EventListAdapter(new EventProfileCallback(this, 1), new EventProfileCallback(this, 2), null, null, new IndexedFunction(3), new IndexedCallback(9));
    }

    public final ProfileViewModel getViewModel() {
        return (ProfileViewModel) this.viewModel.getValue();
    }

    public final FragmentProfileEventBinding getBinding() {
        return (FragmentProfileEventBinding) this.binding.getValue(this, delegatedProperties[0]);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkParameter("view", view);
        getViewModel().trackProfileView(true);
        FragmentProfileEventBinding binding = getBinding();
        binding.contentLayout.getLayoutTransition().setAnimateParentHierarchy(false);
        ColorStateList imageTint = ThemeColors.accentColorStateList();
        ImageView imageView = binding.headerImage;
        imageView.setImageTintList(imageTint);
        ColorStateList backgroundTint = ThemeColors.accentColorStateList();
        AppBarLayout appBarLayout = binding.appBar;
        appBarLayout.setBackgroundTintList(backgroundTint);
        appBarLayout.a(this);
        appBarLayout.g(true, false, true);
        binding.settingsButton.setOnClickListener(new EventProfileClickListener(this, 0));
        binding.shareButton.setOnClickListener(new EventProfileClickListener(this, 1));
        binding.viewProfileButton.setOnClickListener(new EventProfileClickListener(this, 2));
        binding.participantsButton.setOnClickListener(new EventProfileClickListener(this, 3));
        binding.notificationsButton.setOnClickListener(new EventProfileClickListener(this, 4));
        binding.teamButton.setOnClickListener(new EventProfileClickListener(this, 5));
        binding.resultsButton.setOnClickListener(new EventProfileClickListener(this, 6));
        binding.eventsList.setAdapter(this.adapter);
        getViewModel().profileFlow.f(getViewLifecycleOwner(), new ObserverAdapter(9, this));
        t0_2 loadingState = getViewModel().loadingState;
        ViewLifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        EventProfileCallback loadingCallback = new EventProfileCallback(this, 3);
        loadingState.f(lifecycleOwner, new LambdaObserver(6, loadingCallback));
        t0_2 errorLiveData = getViewModel().errorLiveData;
        ViewLifecycleOwner errorLifecycleOwner = getViewLifecycleOwner();
        EventProfileCallback errorCallback = new EventProfileCallback(this, 4);
        errorLiveData.f(errorLifecycleOwner, new LambdaObserver(6, errorCallback));
    }

    // Pull-to-refresh is only enabled while the app bar is fully expanded.
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        getBinding().swipeRefresh.setEnabled(i >= 0);
    }

    static {
        PropertyReference bindingProperty = new PropertyReference(EventProfileFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileEventBinding;");
        Reflection.factory.getClass();
        delegatedProperties = new PropertyInfo[]{bindingProperty};
    }
}
