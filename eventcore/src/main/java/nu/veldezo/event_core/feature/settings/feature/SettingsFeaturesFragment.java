/*
 * Shows the list of app features in a RecyclerView with a back button. The constructor prepares a
 * binding delegate, a lazily created view model scoped through a shared owner lazy, and an
 * adapter. onViewCreated connects the back button and the adapter. It then observes the view
 * model's features list, and each emitted list goes through FeatureListCallback.
 */
package nu.veldezo.event_core.feature.settings.feature;

import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import extras.ExtrasProducer;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import databinding.FragmentSettingsFeaturesBinding;

import producers.FragmentProducer;
import producers.StoreProducer;

import clicks.ClickHandler;

import kotlin.LazyThreadSafetyMode;

import features.SettingsFeaturesBindingInflater;
import features.FeatureAdapter;

import intrinsics.KotlinIntrinsics;

import util.CoroutineUtils;

import lambdas.FactoryProducer;
import lambdas.FeatureListCallback;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import owners.OwnerProducer;

import androidx.fragment.app.FragmentViewModelLazyKt;

import listeners.ListenerFactory;

import adapters.AdapterCallback;

import observers.FunctionObserver;

public final class SettingsFeaturesFragment extends Hilt_SettingsFeaturesFragment {
    /**
     * Created once in the constructor and kept across view recreations; onViewCreated re-attaches
     * it to each new RecyclerView.
     */
    public final FeatureAdapter adapter;
    public final ItemSelectedListener argsDelegate;
    public final ViewBindingProperty bindingDelegate;
    public final ViewModelLazy viewModel;

    public static final KProperty[] bindingProperties = {
        new PropertyReference1Impl(SettingsFeaturesFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSettingsFeaturesBinding;", 0)
    };

    public SettingsFeaturesFragment() {
        super();
        this.bindingDelegate = FragmentViewBindings.viewBindingFragment(this, SettingsFeaturesBindingInflater.INSTANCE);

        // NONE skips locking, so this owner lazy must only be read from one thread.
        LazyValue lazy = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new OwnerProducer(new FragmentProducer(4, this), 5));

        // Store, extras and factory producers share the same `lazy`, so the view model's owner is
        // computed once.
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(SettingsFeaturesViewModel.class),
            new StoreProducer(lazy, 3),
        new ExtrasProducer(lazy, 27),
        new FactoryProducer(this, lazy, 15)
        );

        this.argsDelegate = ListenerFactory.create(this);
        this.adapter = new FeatureAdapter(new AdapterCallback(20));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinIntrinsics.checkNotNullParameter("view", view);

        ((FragmentSettingsFeaturesBinding)this.bindingDelegate.getValue(this, bindingProperties[0])).backButton.setOnClickListener(new ClickHandler(25, this));
        ((FragmentSettingsFeaturesBinding)this.bindingDelegate.getValue(this, bindingProperties[0])).recyclerView.setAdapter(this.adapter);

        ((SettingsFeaturesViewModel)this.viewModel.getValue()).features.observe(getViewLifecycleOwner(), new FunctionObserver(12, new FeatureListCallback(8, this)));
    }
}
