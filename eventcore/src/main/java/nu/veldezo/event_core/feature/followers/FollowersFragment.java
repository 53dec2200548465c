package nu.veldezo.event_core.feature.followers;

import android.os.Bundle;
import android.view.View;

import actions.FollowerAction;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import clicks.FragmentClickListener;

import colors.AppColors;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import coroutines.CoroutineUtils;

import databinding.FragmentFollowersBinding;

import followersui.FollowersAdapter;
import followersui.FollowersBindingBinder;
import followersui.FollowersFragmentCallback;

import fragment.FragmentProducer;
import fragment.FragmentViewLifecycleOwner;

import fragmentnav.FragmentNavigation;

import handlers.ItemHandler;

import hiltutils.HiltViewModelUtils;

import itemactions.ItemClickAction;

import kotlin.LazyThreadSafetyMode;

import lazies.ItemSelectedListener;
import lazies.LazyValue;

import listeners.MenuItemListener;

import observers.ObserverWrapper;

import ownerproducers.OwnerProducer;

import producers.CreationExtrasProducer;
import producers.ViewModelFactoryProducer;
import producers.ViewModelStoreProducer;

import reflect.KProperty;

import reflectimpl.PropertyReference1Impl;
import reflectimpl.Reflection;

import swiperefresh.SwipeRefreshLayout;

import viewbinding.ViewBindingProperty;

import viewmodels.ViewModelLazies;

/**
 * Fragment that shows a list of followers.
 */
public final class FollowersFragment extends Hilt_FollowersFragment {

    public static final KProperty[] delegatedProperties;

    public final ViewBindingProperty bindingProperty = d_2.C(this, FollowersBindingBinder.INSTANCE, new ItemHandler(11));

    public final ViewModelLazy viewModelLazy;

    public final ItemSelectedListener navControllerLazy;

    public final FollowersAdapter adapter;

    static {
        PropertyReference1Impl propertyReference = new PropertyReference1Impl(FollowersFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentFollowersBinding;");
        Reflection.factory.getClass();
        delegatedProperties = new KProperty[]{propertyReference};
    }

    public FollowersFragment() {
        FragmentProducer storeProducer = new FragmentProducer(25, this);
        LazyValue lazyOwner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new OwnerProducer(storeProducer, 22));
        this.viewModelLazy = ViewModelLazies.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FollowersViewModel.class), new ViewModelStoreProducer(lazyOwner, 14), new CreationExtrasProducer(lazyOwner, 14), new ViewModelFactoryProducer(this, lazyOwner, 14));
        this.navControllerLazy = FragmentNavigation.navControllerLazy(this);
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
        if (!isCustomTheme) {
            swipeRefresh.setColorSchemeColors(HiltViewModelUtils.resolveColor(R.attr.colorPrimary, swipeRefresh));
        }
        swipeRefresh.setOnRefreshListener(new MenuItemListener(1, this));
        binding.recyclerView.setAdapter(this.adapter);
        LiveData liveData = getViewModel().loadingState;
        FragmentViewLifecycleOwner owner = getViewLifecycleOwner();
        FollowersFragmentCallback callback = new FollowersFragmentCallback(this, 0);
        liveData.f(owner, new ObserverWrapper(15, callback));
        LiveData followers = getViewModel().followers;
        FragmentViewLifecycleOwner followersOwner = getViewLifecycleOwner();
        FollowersFragmentCallback followersCallback = new FollowersFragmentCallback(this, 1);
        followers.f(followersOwner, new ObserverWrapper(15, followersCallback));
    }
}
