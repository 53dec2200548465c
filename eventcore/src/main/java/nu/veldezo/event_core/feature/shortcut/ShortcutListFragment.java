/*
 * Shows the shortcut list screen. The inflated layout is bound through a view-binding delegate,
 * and ShortcutListViewModel is obtained through a lazily resolved owner. When the view is created,
 * it logs a shortcuts_view analytics event and styles the close button, progress bar, card, image
 * and action button with AppColors. It then attaches a ShortcutListAdapter and a scroll listener
 * to the RecyclerView. Finally it observes the view model's state and shortcuts through the view
 * lifecycle owner.
 */
package nu.veldezo.event_core.feature.shortcut;

import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.t0_2;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.reflect.KProperty;

import dc.NavArgsKt;

import i7.FragmentViewModelLazyKt;

import ig.ItemSelectedListener;

import ii.FragmentShortcutListBinding;

import jl.ViewModelProducerLambda;
import jl.ViewModelStoreLambda;

import k8.ClickListener;

import kotlin.LazyThreadSafetyMode;

import nu.veldezo.event_core.components.EventButton;

import ql.ShortcutListAdapter;
import ql.ShortcutLambda;
import ql.ShortcutListBinder;
import ql.ShortcutListNavigator;
import ql.ViewModelFactoryLambda;

import rf.KotlinIntrinsics;

import s4.ObserverAdapter;
import s4.ViewLifecycleOwner;

import tf.CoroutineUtils;

import uh.AnalyticsEvent;
import uh.AnalyticsParams;

import vg.PropertyReference1Impl;
import vg.Reflection;

import xc.ViewBindingProperty;

import xh.AppColors;

import al.ObserverWrapper;

import ig.LazyValue;

import xk.ViewModelLazyLambda;

import tk.ViewModelCreationLambda;

import ui.ScrollListener;

public final class ShortcutListFragment extends Hilt_ShortcutListFragment {
    /**
     * Holds one property reference, for binding, which getBinding passes to the delegate; index 0
     * must match the array built in the static block.
     */
    public static final KProperty[] $$delegatedProperties;
    public ShortcutListAdapter adapter;
    public final ViewBindingProperty binding$delegate;
    public final ViewModelLazy viewModel$delegate;
    public final ItemSelectedListener args$delegate;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl binding = new PropertyReference1Impl(ShortcutListFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentShortcutListBinding;");
        Reflection.factory.getClass();
        properties[0] = binding;
        $$delegatedProperties = properties;
    }

    public ShortcutListFragment() {
        super();
        // The binding delegate is created per fragment with ShortcutListBinder and is only read
        // through getBinding.
        this.binding$delegate = d_2.D(this, ShortcutListBinder.INSTANCE);
        ViewModelLazyLambda viewModelProducer = new ViewModelLazyLambda(
                new ViewModelProducerLambda(17, this),
                9);
        // One lazy value, unsynchronized because of LazyThreadSafetyMode.NONE, is shared by the
        // store, extras and factory producers. All three therefore see the same computed value,
        // produced only on first use of the view model.
        LazyValue lazy = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, viewModelProducer);
        ViewModelStoreLambda viewModelStoreProducer = new ViewModelStoreLambda(lazy, 7);
        ViewModelFactoryLambda extrasProducer = new ViewModelFactoryLambda(lazy, 1);
        ViewModelCreationLambda factoryProducer = new ViewModelCreationLambda(this, lazy, 19);
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(ShortcutListViewModel.class),
                viewModelStoreProducer,
                extrasProducer,
                factoryProducer);
        this.args$delegate = NavArgsKt.navArgs(this);
    }

    public final FragmentShortcutListBinding getBinding() {
        KProperty property = $$delegatedProperties[0];
        return (FragmentShortcutListBinding) this.binding$delegate.getValue(this, property);
    }

    public final ShortcutListViewModel getViewModel() {
        return (ShortcutListViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // A null view throws here before any binding is touched.
        KotlinIntrinsics.checkNotNullParameter("view", view);

        ShortcutListNavigator navigator = getViewModel().navigator;
        // getClass() makes a null navigator fail here with NullPointerException before the
        // analytics call.
        navigator.getClass();
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("shortcuts_view",
                new AnalyticsParams((Long) null, 3));
        navigator.analytics.track(analyticsEvent);

        this.getBinding().closeButton.setOnClickListener(new ClickListener(27, this));
        this.getBinding().progressBar.setIndeterminateTintList(AppColors.accentColor());
        this.getBinding().card.setBackgroundTintList(AppColors.backgroundTint());
        this.getBinding().image.setImageTintList(AppColors.backgroundTint());

        EventButton actionButton = this.getBinding().actionButton;
        actionButton.setIconTint(AppColors.accentColor());
        actionButton.setTextColor(AppColors.buttonTextColor());

        // The adapter is assigned before the check below. Reaching that check unset throws
        // UninitializedPropertyAccessException rather than passing null to setAdapter.
        this.adapter = new ShortcutListAdapter(new ShortcutLambda(this, 0));
        this.getBinding().recyclerView.h(new ScrollListener(3, this));

        RecyclerView recyclerView = this.getBinding().recyclerView;
        ShortcutListAdapter adapter = this.adapter;
        if (adapter == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView.setAdapter(adapter);

        // Both observers are registered with the view lifecycle owner rather than the fragment
        // itself. Observation is therefore bound to this view instance.
        t0_2 state = this.getViewModel().state;
        ViewLifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        ShortcutLambda stateHandler = new ShortcutLambda(this, 1);
        state.f(viewLifecycleOwner, new ObserverWrapper(17, stateHandler));
        ShortcutListViewModel viewModel = this.getViewModel();
        ViewLifecycleOwner owner = this.getViewLifecycleOwner();
        viewModel.shortcuts.f(owner, new ObserverAdapter(27, this));
    }
}
