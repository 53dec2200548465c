package nu.veldezo.event_core.feature.profile;

import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.e2_2;
import androidx.viewpager2.widget.ViewPager2;

import checks.NullChecks;

import collections.ArrayUtils;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.rd.PageIndicatorView;

import compat.ColorCompat;
import compat.CompatState;

import core.LazyValue;

import databinding.FragmentProfileAnonymousBinding;

import extrasproducers.CreationExtrasProducer;

import factoryproducers.FactoryProducer;

import java.util.ArrayList;
import java.util.List;

import kotlin.LazyThreadSafetyMode;

import nu.veldezo.event_core.components.EventActionTextButton;
import nu.veldezo.event_core.feature.profile.tour.TourItem;

import ownerproducers.StoreOwnerProducer;

import pager.TourPageCallback;

import producers.OwnerProducer;

import profileui.AnonymousProfileBinder;
import profileui.AnonymousProfileClickListener;

import recycler.RecyclerAdapter;

import reflect.PropertyInfo;

import reflection.PropertyReference;
import reflection.Reflection;

import storeproducers.ViewModelStoreProducer;

import theme.ThemeColors;

import tour.TourAdapter;

import utils.CoroutineUtils;

import viewbinding.ViewBindingProperty;

import viewmodels.ViewModelLazies;

public final class AnonymousProfileFragment extends Hilt_AnonymousProfileFragment {
    public static final PropertyInfo[] delegatedProperties;
    public final ViewBindingProperty binding = d_2.D(this, AnonymousProfileBinder.INSTANCE);
    public final e2_2 viewModel;
    public final TourPageCallback pageChangeCallback;

    public AnonymousProfileFragment() {
        OwnerProducer ownerProducer = new OwnerProducer(19, this);
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerProducer(ownerProducer, 9));
        this.viewModel = ViewModelLazies.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfileViewModel.class), new ViewModelStoreProducer(owner, 5), new CreationExtrasProducer(owner, 1), new FactoryProducer(this, owner, 3));
        this.pageChangeCallback = new TourPageCallback(4, this);
    }

    public final FragmentProfileAnonymousBinding getBinding() {
        return (FragmentProfileAnonymousBinding) this.binding.getValue(this, delegatedProperties[0]);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkParameter("view", view);
        ((ProfileViewModel) this.viewModel.getValue()).trackProfileView(false);
        getBinding().headerButton.setOnClickListener(new AnonymousProfileClickListener(this, 0));
        EventActionTextButton eventActionTextButton = getBinding().actionButton;
        eventActionTextButton.setTextColor(CoroutineUtils.toTextColor(ThemeColors.accentColor()));
        eventActionTextButton.setOnClickListener(new AnonymousProfileClickListener(this, 1));
        getBinding().footerButton.setOnClickListener(new AnonymousProfileClickListener(this, 2));
        FragmentProfileAnonymousBinding binding = getBinding();
        TourAdapter tourAdapter = new TourAdapter();
        List tourItems = ArrayUtils.toList(TourItem.values());
        ArrayList arrayList = tourAdapter.items;
        arrayList.clear();
        arrayList.addAll(tourItems);
        tourAdapter.observable.notifyItemRangeChanged(0, arrayList.size(), null);
        binding.tourPager.setAdapter(tourAdapter);
        ViewPager2 viewPager2 = binding.tourPager;
        viewPager2.a(this.pageChangeCallback);
        PageIndicatorView pageIndicatorView = binding.pageIndicator;
        pageIndicatorView.setSelectedColor(ThemeColors.accentColor());
        Object sharedState = CompatState.SHARED;
        pageIndicatorView.setUnselectedColor(ColorCompat.getColor(requireContext(), R.color.color_on_background_40));
        RecyclerAdapter adapter = viewPager2.getAdapter();
        pageIndicatorView.setCount(adapter != null ? adapter.getItemCount() : 0);
    }

    static {
        PropertyReference bindingProperty = new PropertyReference(AnonymousProfileFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileAnonymousBinding;");
        Reflection.factory.getClass();
        delegatedProperties = new PropertyInfo[]{bindingProperty};
    }
}
