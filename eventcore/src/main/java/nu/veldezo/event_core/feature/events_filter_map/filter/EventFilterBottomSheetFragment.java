package nu.veldezo.event_core.feature.events_filter_map.filter;

import ab.AppBottomSheetDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import bh.KProperty;

import c5.ObserverWrapper;

import dc.Utils;

import ig.ItemSelectedListener;
import ig.LazyValue;

import kotlin.LazyThreadSafetyMode;

import lm.ConfigBridge;

import mi.CreationExtrasProducer;
import mi.ViewModelFactoryProducer;
import mi.ViewModelStoreProducer;

import rf.KotlinIntrinsics;

import s4.FragmentManager;
import s4.FragmentProvider;

import t0.LazyInitializer;

import tf.CoroutineUtils;

import vg.PropertyReference1;
import vg.Reflection;

import wi.BindingFactory;
import wi.ClickListener;
import wi.EventFilterAdapter;
import wi.FilterCallback;

import xc.ViewBindingProperty;

import xh.AppColors;

import ii.FragmentEventFilterBottomSheetBinding;

import i7.FragmentViewModels;

public final class EventFilterBottomSheetFragment extends Hilt_EventFilterBottomSheetFragment {

    public static final KProperty[] $$delegatedProperties;
    public EventFilterAdapter adapter;

    public final ViewBindingProperty binding = d_2.D(this, BindingFactory.INSTANCE);
    public ConfigBridge configBridge;
    public final ItemSelectedListener navigator$delegate;
    public final ViewModelLazy viewModel$delegate;

    static {
        PropertyReference1 propertyReference = new PropertyReference1(EventFilterBottomSheetFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentEventFilterBottomSheetBinding;");
        Reflection.factory.getClass();
        $$delegatedProperties = new KProperty[]{propertyReference};
    }

    public EventFilterBottomSheetFragment() {
        FragmentProvider fragmentProvider = new FragmentProvider(16, this);
        LazyValue ownerLazy = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new LazyInitializer(fragmentProvider, 17));
        this.viewModel$delegate = FragmentViewModels.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(EventFilterViewModel.class), new ViewModelStoreProducer(ownerLazy, 9), new CreationExtrasProducer(ownerLazy, 9), new ViewModelFactoryProducer(this, ownerLazy, 9));
        this.navigator$delegate = Utils.lazyNavigator(this);
    }

    public final FragmentEventFilterBottomSheetBinding getBinding() {
        return (FragmentEventFilterBottomSheetBinding) this.binding.getValue(this, $$delegatedProperties[0]);
    }

    public final EventFilterViewModel getViewModel() {
        return (EventFilterViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        super.onViewCreated(view, bundle);
        getBinding().contentLayout.getLayoutTransition().setAnimateParentHierarchy(false);
        getBinding().progressBar.setIndeterminateTintList(AppColors.tintList());
        getBinding().closeButton.setOnClickListener(new ClickListener(this, 0));
        getBinding().actionButton.setOnClickListener(new ClickListener(this, 1));
        FragmentManager childFragmentManager = getChildFragmentManager();
        KotlinIntrinsics.checkNotNullExpressionValue("getChildFragmentManager(...)", childFragmentManager);
        ConfigBridge configBridge = this.configBridge;
        if (configBridge == null) {
            KotlinIntrinsics.throwUninitializedProperty("configBridge");
            throw null;
        }
        if (configBridge == null) {
            KotlinIntrinsics.throwUninitializedProperty("configBridge");
            throw null;
        }
        this.adapter = new EventFilterAdapter(childFragmentManager, configBridge.filters, new FilterCallback(this, 3));
        RecyclerView recyclerView = getBinding().recyclerView;
        EventFilterAdapter eventFilterAdapter = this.adapter;
        if (eventFilterAdapter == null) {
            KotlinIntrinsics.throwUninitializedProperty("adapter");
            throw null;
        }
        recyclerView.setAdapter(eventFilterAdapter);
        getViewModel().events.observe(getViewLifecycleOwner(), new ObserverWrapper(7, new FilterCallback(this, 0)));
        getViewModel().resultsAlias.observe(getViewLifecycleOwner(), new ObserverWrapper(7, new FilterCallback(this, 1)));
        getViewModel().filtersStateAlias.observe(getViewLifecycleOwner(), new ObserverWrapper(7, new FilterCallback(this, 2)));
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AppBottomSheetDialog appBottomSheetDialog = (AppBottomSheetDialog) super.onCreateDialog(bundle);
        appBottomSheetDialog.getBehavior().setState(3);
        appBottomSheetDialog.getBehavior().skipCollapsed = true;
        return appBottomSheetDialog;
    }
}
