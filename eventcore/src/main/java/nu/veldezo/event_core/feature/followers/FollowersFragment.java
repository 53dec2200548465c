/*
 * Shows a refreshable list of followers on screen, with the data held by FollowersViewModel. The
 * constructor builds the pieces that outlive any single view: the view model lazy, the navigation
 * helper and the list adapter. onViewCreated then works on each new view. It reads the binding,
 * wires the back button and pull-to-refresh, attaches the shared adapter, and subscribes to the
 * view model's loadingState and followers LiveData. The view model must exist before those
 * subscriptions run, and getViewModel() creates it on first access.
 */
package nu.veldezo.event_core.feature.followers;

import android.os.Bundle;
import android.view.View;

import actions.FollowerAction;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import clicks.FragmentClickListener;

import theme.AppColors;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import util.CoroutineUtils;

import databinding.FragmentFollowersBinding;

import followersui.FollowersAdapter;
import followersui.FollowersBindingBinder;
import followersui.FollowersFragmentCallback;

import fragment.FragmentProducer;
import androidx.lifecycle.LifecycleOwner;

import helpers.LifecycleHelpers;

import handlers.ItemHandler;

import com.google.android.material.color.MaterialColors;

import itemactions.ItemClickAction;

import kotlin.LazyThreadSafetyMode;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import listeners.MenuItemListener;

import observers.ObserverWrapper;

import ownerproducers.OwnerProducer;

import producers.CreationExtrasProducer;
import producers.ViewModelFactoryProducer;
import producers.ViewModelStoreProducer;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import androidx.fragment.app.FragmentViewModelLazyKt;

/**
 * Fragment that shows a list of followers.
 */
public final class FollowersFragment extends Hilt_FollowersFragment {

    /**
     * Holds the KProperty for "binding", which bindingProperty uses as its lookup key; the static
     * block fills it once per class load.
     */
    public static final KProperty[] delegatedProperties;

    /**
     * Binding built from the fragment's view through FollowersBindingBinder; it can be read only
     * between view creation and view destruction, so onViewCreated is the place it is used.
     */
    public final ViewBindingProperty bindingProperty = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, FollowersBindingBinder.INSTANCE, new ItemHandler(11));

    public final ViewModelLazy viewModelLazy;

    public final ItemSelectedListener navControllerLazy;

    /**
     * The adapter is a field, so it lives across view re-creation and keeps its items;
     * onViewCreated attaches it to each new RecyclerView.
     */
    public final FollowersAdapter adapter;

    static {
        PropertyReference1Impl propertyReference = new PropertyReference1Impl(FollowersFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentFollowersBinding;", 0);
        delegatedProperties = new KProperty[]{propertyReference};
    }

    public FollowersFragment() {
        FragmentProducer storeProducer = new FragmentProducer(25, this);
        LazyValue lazyOwner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new OwnerProducer(storeProducer, 22));
        // The store, creation-extras and factory producers all share the same lazyOwner, so the
        // view model's store and its factory come from one owner.
        this.viewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FollowersViewModel.class), new ViewModelStoreProducer(lazyOwner, 14), new CreationExtrasProducer(lazyOwner, 14), new ViewModelFactoryProducer(this, lazyOwner, 14));
        this.navControllerLazy = LifecycleHelpers.create(this);
        // The first argument is true only when the app is not using its custom theme.
        this.adapter = new FollowersAdapter(!AppColors.isCustomTheme(), new ItemClickAction(6, this), new FollowerAction(10, this));
    }

    public final FollowersViewModel getViewModel() {
        return (FollowersViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KProperty property = delegatedProperties[0];
        ViewBindingProperty viewBindingProperty = this.bindingProperty;
        FragmentFollowersBinding binding = (FragmentFollowersBinding) viewBindingProperty.getValue(this, property);
        binding.backButton.setOnClickListener(new FragmentClickListener(10, this));
        boolean isCustomTheme = AppColors.isCustomTheme();
        SwipeRefreshLayout swipeRefresh = binding.swipeRefreshLayout;
        // The primary theme colour is applied to the refresh spinner only outside the custom
        // theme; with the custom theme the spinner keeps its default colours.
        if (!isCustomTheme) {
            swipeRefresh.setColorSchemeColors(MaterialColors.getColor(swipeRefresh, R.attr.colorPrimary));
        }
        swipeRefresh.setOnRefreshListener(new MenuItemListener(1, this));
        binding.recyclerView.setAdapter(this.adapter);
        LiveData liveData = getViewModel().loadingState;
        LifecycleOwner owner = getViewLifecycleOwner();
        FollowersFragmentCallback callback = new FollowersFragmentCallback(this, 0);
        // Observing with the view lifecycle owner removes these observers when the view is
        // destroyed. A later onViewCreated therefore adds fresh ones instead of stacking
        // duplicates on the same LiveData.
        liveData.observe(owner, new ObserverWrapper(15, callback));
        LiveData followers = getViewModel().followers;
        LifecycleOwner followersOwner = getViewLifecycleOwner();
        FollowersFragmentCallback followersCallback = new FollowersFragmentCallback(this, 1);
        followers.observe(followersOwner, new ObserverWrapper(15, followersCallback));
    }
}
