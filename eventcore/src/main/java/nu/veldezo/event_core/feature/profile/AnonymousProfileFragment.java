/*
 * Shows the profile screen for a user who is not signed in. It records a profile view, wires three
 * buttons to click handlers, and fills a ViewPager2 with every TourItem value while keeping a
 * PageIndicatorView in step with it. The binding comes from a view-binding delegate, and
 * getBinding reads it through the one property reference built in the static block. The
 * ProfileViewModel is made lazily on its first getValue call. The page-change callback is created
 * once in the constructor and registered on the pager each time a view is created.
 */
package nu.veldezo.event_core.feature.profile;

import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import kotlin.Lazy;
import androidx.viewpager2.widget.ViewPager2;

import checks.NullChecks;

import kotlin.collections.ArraysKt;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;
import com.rd.PageIndicatorView;

import compat.ColorCompat;
import compat.CompatState;

import lazy.LazyValue;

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

import androidx.recyclerview.widget.RecyclerView;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import storeproducers.ViewModelStoreProducer;

import theme.ThemeColors;

import tour.TourAdapter;

import util.CoroutineUtils;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import androidx.fragment.app.FragmentViewModelLazyKt;

public final class AnonymousProfileFragment extends Hilt_AnonymousProfileFragment {
    /**
     * Holds the single property reference, at index 0, that getBinding hands to the binding
     * delegate; the static block fills it once when the class loads.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * The delegate builds the binding from the fragment's view, so it can only be read after the
     * view has been created.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, AnonymousProfileBinder.INSTANCE);
    public final Lazy viewModel;
    public final TourPageCallback pageChangeCallback;

    public AnonymousProfileFragment() {
        OwnerProducer ownerProducer = new OwnerProducer(19, this);
        // LazyThreadSafetyMode.NONE means the owner is resolved on first use with no locking, so
        // it must only be read from one thread.
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new StoreOwnerProducer(ownerProducer, 9));
        // The store, creation-extras and factory producers all read the same lazy owner, so all
        // three parts of the ViewModel lookup come from that one owner.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ProfileViewModel.class), new ViewModelStoreProducer(owner, 5), new CreationExtrasProducer(owner, 1), new FactoryProducer(this, owner, 3));
        // Kept in a field so that the same callback instance is registered on the pager for each
        // new view.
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
        // The action button's text uses the theme accent colour after conversion to a text colour.
        eventActionTextButton.setTextColor(CoroutineUtils.toTextColor(ThemeColors.accentColor()));
        eventActionTextButton.setOnClickListener(new AnonymousProfileClickListener(this, 1));
        getBinding().footerButton.setOnClickListener(new AnonymousProfileClickListener(this, 2));
        FragmentProfileAnonymousBinding binding = getBinding();
        TourAdapter tourAdapter = new TourAdapter();
        // The tour always holds every TourItem value, in declaration order.
        List tourItems = ArraysKt.toList(TourItem.values());
        ArrayList arrayList = tourAdapter.items;
        // The adapter's own list is replaced in place, and then a change is signalled over its
        // whole new size; for example, four tour items give range 0 to 4.
        arrayList.clear();
        arrayList.addAll(tourItems);
        tourAdapter.notifyItemRangeChanged(0, arrayList.size(), null);
        binding.tourPager.setAdapter(tourAdapter);
        ViewPager2 viewPager2 = binding.tourPager;
        viewPager2.registerOnPageChangeCallback(this.pageChangeCallback);
        PageIndicatorView pageIndicatorView = binding.pageIndicator;
        pageIndicatorView.setSelectedColor(ThemeColors.accentColor());
        Object sharedState = CompatState.SHARED;
        pageIndicatorView.setUnselectedColor(ColorCompat.getColor(requireContext(), R.color.color_on_background_40));
        // The dot count is taken from the adapter just set, so it equals the number of TourItem
        // values; with no adapter attached the count would be 0.
        RecyclerView.Adapter adapter = viewPager2.getAdapter();
        pageIndicatorView.setCount(adapter != null ? adapter.getItemCount() : 0);
    }

    static {
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(AnonymousProfileFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentProfileAnonymousBinding;", 0);
        delegatedProperties = new KProperty[]{bindingProperty};
    }
}
