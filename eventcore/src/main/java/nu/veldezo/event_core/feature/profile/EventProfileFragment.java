/*
 * Shows a profile screen that lists events. It records a profile view, tints the header image and
 * app bar with the accent colour, wires seven buttons to click handlers, and shows events through
 * an EventListAdapter. The ProfileViewModel feeds the screen through three streams: profile,
 * loading state and errors. Each is observed with the view lifecycle owner, so observers end with
 * the view and are added again on the next onViewCreated. The fragment also listens to the app bar
 * offset and enables pull-to-refresh only while the bar is fully expanded.
 */
package nu.veldezo.event_core.feature.profile;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import kotlin.Lazy;
import androidx.lifecycle.LiveData;

import appbar.OffsetChangedListener;

import callbacks.IndexedCallback;

import checks.NullChecks;

import com.google.android.material.appbar.AppBarLayout;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import databinding.FragmentProfileEventBinding;

import eventlist.EventListAdapter;

import extrasproducers.CreationExtrasProducer;

import factoryproducers.FactoryProducer;
import factoryproducers.IndexedFunction;

import fragment.ObserverAdapter;
import androidx.lifecycle.LifecycleOwner;

import helpers.LifecycleHelpers;

import kotlin.LazyThreadSafetyMode;

import observers.LambdaObserver;

import ownerproducers.StoreOwnerProducer;

import producers.OwnerProducer;

import profileui.EventProfileBinder;
import profileui.EventProfileCallback;
import profileui.EventProfileClickListener;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import storeproducers.ViewModelStoreProducer;

import theme.ThemeColors;

import util.CoroutineUtils;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import androidx.fragment.app.FragmentViewModelLazyKt;

public final class EventProfileFragment extends Hilt_EventProfileFragment implements OffsetChangedListener {
    public static final KProperty[] delegatedProperties;
    public final ViewBindingProperty binding;
    public final Lazy viewModel;
    public final ItemSelectedListener lifecycleHelper;
    /**
     * Created once in the constructor and kept across view recreations; onViewCreated attaches it
     * to each new list view.
     */
    public final EventListAdapter adapter;

    public EventProfileFragment() {
        this.binding = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, EventProfileBinder.INSTANCE, new EventProfileCallback(this, 0));
        OwnerProducer ownerProducer = new OwnerProducer(20, this);
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerProducer(ownerProducer, 10));
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfileViewModel.class), new ViewModelStoreProducer(owner, 6), new CreationExtrasProducer(owner, 2), new FactoryProducer(this, owner, 4));
        this.lifecycleHelper = LifecycleHelpers.create(this);
        this.adapter = new EventListAdapter(new EventProfileCallback(this, 1), new EventProfileCallback(this, 2), null, null, new IndexedFunction(3), new IndexedCallback(9));
    }

    /**
     * Each call goes through the lazy, so the first call creates the ViewModel and later calls
     * return that same instance.
     */
    public final ProfileViewModel getViewModel() {
        return (ProfileViewModel) this.viewModel.getValue();
    }

    public final FragmentProfileEventBinding getBinding() {
        return (FragmentProfileEventBinding) this.binding.getValue(this, delegatedProperties[0]);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkParameter("view", view);
        // Passes true here, whereas the anonymous profile passes false.
        getViewModel().trackProfileView(true);
        FragmentProfileEventBinding binding = getBinding();
        // Stops the content layout's change animations from also animating its parent views.
        binding.contentLayout.getLayoutTransition().setAnimateParentHierarchy(false);
        ColorStateList imageTint = ThemeColors.accentColorStateList();
        ImageView imageView = binding.headerImage;
        imageView.setImageTintList(imageTint);
        ColorStateList backgroundTint = ThemeColors.accentColorStateList();
        AppBarLayout appBarLayout = binding.appBar;
        appBarLayout.setBackgroundTintList(backgroundTint);
        // Registers this fragment as the offset listener, so onOffsetChanged runs as the bar
        // scrolls.
        appBarLayout.addOnOffsetChangedListener(this);
        // Expands the bar fully without animation, so the offset starts at 0, the value at which
        // onOffsetChanged enables refresh.
        appBarLayout.setExpanded(true, false);
        binding.settingsButton.setOnClickListener(new EventProfileClickListener(this, 0));
        binding.shareButton.setOnClickListener(new EventProfileClickListener(this, 1));
        binding.viewProfileButton.setOnClickListener(new EventProfileClickListener(this, 2));
        binding.participantsButton.setOnClickListener(new EventProfileClickListener(this, 3));
        binding.notificationsButton.setOnClickListener(new EventProfileClickListener(this, 4));
        binding.teamButton.setOnClickListener(new EventProfileClickListener(this, 5));
        binding.resultsButton.setOnClickListener(new EventProfileClickListener(this, 6));
        binding.eventsList.setAdapter(this.adapter);
        // Observers are tied to getViewLifecycleOwner rather than the fragment, so they are
        // removed when the view is destroyed and a recreated view does not get duplicate
        // callbacks.
        getViewModel().profileFlow.observe(getViewLifecycleOwner(), new ObserverAdapter(9, this));
        LiveData loadingState = getViewModel().loadingState;
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        EventProfileCallback loadingCallback = new EventProfileCallback(this, 3);
        loadingState.observe(lifecycleOwner, new LambdaObserver(6, loadingCallback));
        LiveData errorLiveData = getViewModel().errorLiveData;
        LifecycleOwner errorLifecycleOwner = getViewLifecycleOwner();
        EventProfileCallback errorCallback = new EventProfileCallback(this, 4);
        errorLiveData.observe(errorLifecycleOwner, new LambdaObserver(6, errorCallback));
    }

    // Pull-to-refresh is only enabled while the app bar is fully expanded.
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // AppBarLayout reports 0 when fully expanded and negative values as it collapses; for
        // example, -12 disables refresh and 0 enables it again.
        getBinding().swipeRefresh.setEnabled(i >= 0);
    }

    static {
        // Builds the property reference that getBinding passes to the binding delegate.
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(EventProfileFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileEventBinding;", 0);
        delegatedProperties = new KProperty[]{bindingProperty};
    }
}
