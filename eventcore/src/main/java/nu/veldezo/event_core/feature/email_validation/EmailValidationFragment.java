package nu.veldezo.event_core.feature.email_validation;

import a5.NavArgsLazy;

import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import bh.KProperty;

import c5.ObserverWrapper;

import dc.Utils;

import i7.FragmentViewModels;

import ig.ItemSelectedListener;
import ig.LazyValue;

import ii.FragmentEmailValidationBinding;

import kotlin.LazyThreadSafetyMode;

import mi.CreationExtrasProducer;
import mi.ViewModelFactoryProducer;
import mi.ViewModelStoreProducer;

import rf.KotlinIntrinsics;

import s4.FragmentProvider;

import t0.LazyInitializer;

import tf.CoroutineUtils;

import ti.BindingFactory;
import ti.EmailValidationArgs;
import ti.ObserverLambda;
import ti.ViewClickListener;

import vg.PropertyReference1;
import vg.Reflection;

import xc.ViewBindingProperty;

import xh.AppColors;

public final class EmailValidationFragment extends Hilt_EmailValidationFragment {

    public static final KProperty[] $$delegatedProperties;

    public final ViewBindingProperty binding = d_2.D(this, BindingFactory.INSTANCE);
    public final ViewModelLazy viewModel$delegate;
    public final ItemSelectedListener navigator$delegate;
    public final NavArgsLazy args$delegate;

    static {
        PropertyReference1 propertyReference = new PropertyReference1(EmailValidationFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentEmailValidationBinding;");
        Reflection.factory.getClass();
        $$delegatedProperties = new KProperty[]{propertyReference};
    }

    public EmailValidationFragment() {
        FragmentProvider fragmentProvider = new FragmentProvider(8, this);
        LazyValue ownerLazy = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new LazyInitializer(fragmentProvider, 14));
        this.viewModel$delegate = FragmentViewModels.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(EmailValidationViewModel.class), new ViewModelStoreProducer(ownerLazy, 6), new CreationExtrasProducer(ownerLazy, 6), new ViewModelFactoryProducer(this, ownerLazy, 6));
        this.navigator$delegate = Utils.lazyNavigator(this);
        this.args$delegate = new NavArgsLazy(Reflection.getOrCreateKotlinClass(EmailValidationArgs.class), new FragmentProvider(7, this));
    }

    public final FragmentEmailValidationBinding getBinding() {
        return (FragmentEmailValidationBinding) this.binding.getValue(this, $$delegatedProperties[0]);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        getBinding().icon.setImageTintList(AppColors.tintList());
        getBinding().emailText.setText(((EmailValidationArgs) this.args$delegate.getValue()).email);
        getBinding().progressBar.setIndeterminateTintList(AppColors.tintList());
        getBinding().closeButton.setOnClickListener(new ViewClickListener(this, 0));
        getBinding().actionButton.setTextColor(AppColors.textColor());
        getBinding().actionButton.setOnClickListener(new ViewClickListener(this, 1));
        ((EmailValidationViewModel) this.viewModel$delegate.getValue()).events.observe(getViewLifecycleOwner(), new ObserverWrapper(3, new ObserverLambda(this, 0)));
        ((EmailValidationViewModel) this.viewModel$delegate.getValue()).state.observe(getViewLifecycleOwner(), new ObserverWrapper(3, new ObserverLambda(this, 1)));
    }
}
