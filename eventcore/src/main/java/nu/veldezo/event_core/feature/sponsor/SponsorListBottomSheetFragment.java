package nu.veldezo.event_core.feature.sponsor;

import analytics.AnalyticsEvent;
import analytics.EventProperties;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.e2_2;

import binding.BindingCallback;

import coroutines.CoroutineUtils;

import databinding.FragmentSponsorListBottomSheetBinding;

import dialog.AppBottomSheetDialog;

import extras.ExtrasProducer;

import factories.FactoryProducer;

import kotlin.LazyThreadSafetyMode;

import lazy.LazyValue;

import lifecycleowner.ViewLifecycleOwner;

import observers.FunctionObserver;

import owners.OwnerInitializer;

import producers.OwnerProducer;
import producers.StoreProducer;

import properties.DelegatedProperty;

import sponsorlist.FragmentBindingFactory;
import sponsorlist.SponsorAdapter;
import sponsorlist.SponsorAnalytics;
import sponsorlist.SponsorListAction;

import theme.AppColors;

import vg.q_2;
import vg.x_2;

import viewmodels.ViewModelLazies;

import xc.r_2;

public final class SponsorListBottomSheetFragment extends Hilt_SponsorListBottomSheetFragment {
    public static final DelegatedProperty[] delegatedProperties;
    public final r_2 binding = androidx.camera.extensions.internal.sessionprocessor.d_2.C(this, FragmentBindingFactory.INSTANCE, new BindingCallback(24));
    public final e2_2 viewModel;
    public final SponsorAdapter adapter;

    static {
        q_2 qVar = new q_2(SponsorListBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSponsorListBottomSheetBinding;");
        x_2.a.getClass();
        delegatedProperties = new DelegatedProperty[]{qVar};
    }

    public SponsorListBottomSheetFragment() {
        OwnerProducer ownerProducer = new OwnerProducer(18, this);
        LazyValue ownerLazy = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new OwnerInitializer(ownerProducer, 10));
        this.viewModel = ViewModelLazies.createViewModelLazy(this, x_2.a(SponsorViewModel.class), new StoreProducer(ownerLazy, 8), new ExtrasProducer(ownerLazy, 2), new FactoryProducer(this, ownerLazy, 20));
        this.adapter = new SponsorAdapter(new SponsorListAction(this, 0));
    }

    @Override
    public final void R(View view, Bundle bundle) {
        super.R(view, bundle);
        e2_2 viewModel = this.viewModel;
        SponsorAnalytics analytics = ((SponsorViewModel) viewModel.getValue()).analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("partners_view", new EventProperties((Long) null, 3));
        analytics.tracker.track(event);
        getBinding().container.getLayoutTransition().setAnimateParentHierarchy(false);
        getBinding().progressBar.setIndeterminateTintList(AppColors.getTintList());
        getBinding().recyclerView.setAdapter(this.adapter);
        SponsorViewModel sponsorViewModel = (SponsorViewModel) viewModel.getValue();
        ViewLifecycleOwner lifecycleOwner = u();
        SponsorListAction onCategories = new SponsorListAction(this, 1);
        FunctionObserver observer = new FunctionObserver(18, onCategories);
        sponsorViewModel.categories.observe(lifecycleOwner, observer);
    }

    @Override
    public final Dialog i0(Bundle bundle) {
        AppBottomSheetDialog dialog = (AppBottomSheetDialog) super.i0(bundle);
        dialog.getBehavior().skipCollapsed = true;
        dialog.getBehavior().setState(3);
        return dialog;
    }

    public final FragmentSponsorListBottomSheetBinding getBinding() {
        DelegatedProperty property = delegatedProperties[0];
        return (FragmentSponsorListBottomSheetBinding) binding.z(this, property);
    }
}
