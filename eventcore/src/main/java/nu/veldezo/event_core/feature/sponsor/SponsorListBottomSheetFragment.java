/*
 * Shows sponsor categories in a bottom sheet that opens fully expanded. The view model supplies a
 * live category list. That list is observed against the view's lifecycle and handed to a
 * SponsorListAction, while a SponsorAdapter fills the RecyclerView. Creating the view also records
 * a content-view analytics event.
 */
package nu.veldezo.event_core.feature.sponsor;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventType;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import databinding.FragmentSponsorListBottomSheetBinding;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import sponsorlist.FragmentBindingFactory;
import sponsorlist.SponsorAdapter;
import sponsorlist.SponsorAnalytics;
import sponsorlist.SponsorListAction;

import theme.AppColors;

public final class SponsorListBottomSheetFragment extends Hilt_SponsorListBottomSheetFragment {
    /**
     * Holds the property reference that the binding delegate needs as its key; getBinding passes
     * element 0 on every read.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * The view binding is built by FragmentBindingFactory; the callback given here does nothing
     * and only returns Unit.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, FragmentBindingFactory.INSTANCE, binding -> kotlin.Unit.INSTANCE);
    public final ViewModelLazy viewModel;
    public final SponsorAdapter adapter;

    static {
        PropertyReference1Impl qVar = new PropertyReference1Impl(SponsorListBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSponsorListBottomSheetBinding;", 0);
        delegatedProperties = new KProperty[]{Reflection.property1(qVar)};
    }

    public SponsorListBottomSheetFragment() {
        // The view model is resolved on the first getValue from this fragment's own
        // ViewModelStore, so it lives as long as the fragment, not the view.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SponsorViewModel.class), () -> getViewModelStore(), () -> getDefaultViewModelProviderFactory(), () -> getDefaultViewModelCreationExtras());
        // The adapter is created once per fragment instance and attached to each new RecyclerView
        // in onViewCreated.
        this.adapter = new SponsorAdapter(new SponsorListAction(this, 0));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ViewModelLazy viewModel = this.viewModel;
        SponsorAnalytics analytics = ((SponsorViewModel) viewModel.getValue()).analytics;
        // Throws NullPointerException if the view model has no analytics object, before any event
        // is built.
        analytics.getClass();
        // This runs on every view creation, so a sheet whose view is rebuilt logs partners_view
        // again.
        AnalyticsEvent event = new AnalyticsEvent("partners_view", AnalyticsEventType.CONTENT_VIEW);
        analytics.tracker.track(event);
        // Stops layout-change animations in the container from also animating its parent views.
        getBinding().container.getLayoutTransition().setAnimateParentHierarchy(false);
        getBinding().progressBar.setIndeterminateTintList(AppColors.getBasicColorStateList());
        getBinding().recyclerView.setAdapter(this.adapter);
        SponsorViewModel sponsorViewModel = (SponsorViewModel) viewModel.getValue();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        SponsorListAction onCategories = new SponsorListAction(this, 1);
        // Uses the view lifecycle owner, so the observer is removed when the view is destroyed and
        // a rebuilt view does not get duplicate observers.
        sponsorViewModel.categories.observe(lifecycleOwner, onCategories::invoke);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        // State 3 is BottomSheetBehavior's expanded state; with skipCollapsed the sheet opens at
        // full height and goes straight to hidden when dragged down instead of stopping at the
        // collapsed height.
        dialog.getBehavior().setSkipCollapsed(true);
        dialog.getBehavior().setState(3);
        return dialog;
    }

    public final FragmentSponsorListBottomSheetBinding getBinding() {
        KProperty property = delegatedProperties[0];
        return (FragmentSponsorListBottomSheetBinding) binding.getValue(this, property);
    }
}
