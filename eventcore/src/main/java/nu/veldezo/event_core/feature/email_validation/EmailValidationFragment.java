/*
 * Fills a screen with the e-mail address passed in its navigation arguments, tints the icon and
 * progress bar, colours the action button's text, and attaches click listeners to the close and
 * action buttons. The view binding, view model, navigator and arguments are lazy delegates built
 * in the constructor and first resolved in onViewCreated. The events and state of
 * EmailValidationViewModel are observed against the view's lifecycle. Each new view of this
 * fragment registers fresh observers, and the old ones are dropped when their view is destroyed.
 */
package nu.veldezo.event_core.feature.email_validation;

import androidx.navigation.NavArgsLazy;

import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import c5.ObserverWrapper;

import dc.Utils;

import androidx.fragment.app.FragmentViewModelLazyKt;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import databinding.FragmentEmailValidationBinding;

import kotlin.LazyThreadSafetyMode;

import mi.CreationExtrasProducer;
import mi.ViewModelFactoryProducer;
import mi.ViewModelStoreProducer;

import intrinsics.KotlinIntrinsics;

import s4.FragmentProvider;

import t0.LazyInitializer;

import util.CoroutineUtils;

import ti.BindingFactory;
import ti.EmailValidationArgs;
import ti.ObserverLambda;
import ti.ViewClickListener;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import theme.AppColors;

public final class EmailValidationFragment extends Hilt_EmailValidationFragment {

    /**
     * Holds the property reference for binding; getBinding reads element 0, so this array's order
     * must match the static initialiser.
     */
    public static final KProperty[] $$delegatedProperties;

    /**
     * The view-binding delegate binds to the fragment's view, so getBinding is usable only while
     * that view exists.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, BindingFactory.INSTANCE);
    public final ViewModelLazy viewModel$delegate;
    public final ItemSelectedListener navigator$delegate;
    public final NavArgsLazy args$delegate;

    static {
        PropertyReference1Impl propertyReference = new PropertyReference1Impl(EmailValidationFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentEmailValidationBinding;", 0);
        $$delegatedProperties = new KProperty[]{propertyReference};
    }

    public EmailValidationFragment() {
        FragmentProvider fragmentProvider = new FragmentProvider(8, this);
        // The owner provider is resolved once, on first use, and LazyThreadSafetyMode.NONE means
        // without locking, so it must only be read from one thread.
        LazyValue ownerLazy = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new LazyInitializer(fragmentProvider, 14));
        // The view model is created on the first getValue, from the store, creation extras and
        // factory of whatever owner ownerLazy yields, so its scope is that owner's.
        this.viewModel$delegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(EmailValidationViewModel.class), new ViewModelStoreProducer(ownerLazy, 6), new CreationExtrasProducer(ownerLazy, 6), new ViewModelFactoryProducer(this, ownerLazy, 6));
        this.navigator$delegate = Utils.lazyNavigator(this);
        // NavArgsLazy parses EmailValidationArgs from the bundle that the provider returns, on the
        // first getValue; onViewCreated reads the email field, so the arguments must be set before
        // the view is created.
        this.args$delegate = new NavArgsLazy(Reflection.getOrCreateKotlinClass(EmailValidationArgs.class), new FragmentProvider(7, this));
    }

    public final FragmentEmailValidationBinding getBinding() {
        return (FragmentEmailValidationBinding) this.binding.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        // Colours are applied in code after inflation, so they override any tint set in the
        // layout.
        getBinding().icon.setImageTintList(AppColors.tintList());
        // First read of args$delegate; missing arguments fail here, before any listener is
        // attached.
        getBinding().emailText.setText(((EmailValidationArgs) this.args$delegate.getValue()).email);
        getBinding().progressBar.setIndeterminateTintList(AppColors.tintList());
        getBinding().closeButton.setOnClickListener(new ViewClickListener(this, 0));
        getBinding().actionButton.setTextColor(AppColors.textColor());
        getBinding().actionButton.setOnClickListener(new ViewClickListener(this, 1));
        ((EmailValidationViewModel) this.viewModel$delegate.getValue()).events.observe(getViewLifecycleOwner(), new ObserverWrapper(3, new ObserverLambda(this, 0)));
        ((EmailValidationViewModel) this.viewModel$delegate.getValue()).state.observe(getViewLifecycleOwner(), new ObserverWrapper(3, new ObserverLambda(this, 1)));
    }
}
