package nu.veldezo.sportid.image;

import companions.FragmentCompanion;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.t0_2;

import properties.DelegatedProperty;

import com.google.android.material.button.MaterialButton;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import lazyinit.ItemSelectedListener;
import lazyinit.LazyValue;

import databinding.FragmentSportunityImageBinding;

import producers.OwnerProducer;

import kotlin.LazyThreadSafetyMode;

import imagescreen.FragmentViewModelInitializer;
import imagescreen.ImageViewModel;
import imagescreen.SportunityArgumentReader;
import imagescreen.SportunityBindingInflater;
import imagescreen.SportunityClickListener;
import imagescreen.SportunityObserver;

import components.ComponentHolder;

import containers.GlobalContainer;

import events.ObserverAdapter;

import intrinsics.KotlinIntrinsics;

import fragments.BaseFragment;
import fragments.ViewLifecycleOwner;

import lazyfactory.CoroutineUtils;

import reflection.PropertyReference;
import reflection.Reflection;

import styling.ImageScreenStyle;

import viewbinding.ViewBindingProperty;

public final class VeldezoImageFragment extends BaseFragment implements ComponentHolder {
    public static final DelegatedProperty[] bindingDelegates;
    public static final FragmentCompanion companion;
    public final ItemSelectedListener tintColorLazy;
    public final ItemSelectedListener imageTypeLazy;
    public final LazyValue viewModel;
    public final ViewBindingProperty binding = d_2.D(this, SportunityBindingInflater.INSTANCE);

    // Property metadata used by the view binding delegate.
    static {
        DelegatedProperty[] delegates = new DelegatedProperty[1];
        PropertyReference reference = new PropertyReference(VeldezoImageFragment.class, "binding",
                "getBinding()Lnu/veldezo/sportid/databinding/FragmentSportunityImageBinding;");
        Reflection.factory.getClass();
        delegates[0] = reference;
        bindingDelegates = delegates;
        companion = new FragmentCompanion();
    }

    public VeldezoImageFragment() {
        super(R.layout.fragment_veldezo_image);
        OwnerProducer ownerProducer = new OwnerProducer(28, this);
        this.viewModel = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new FragmentViewModelInitializer(this, ownerProducer, 1));
        this.imageTypeLazy = new ItemSelectedListener(new SportunityArgumentReader(this, 0));
        this.tintColorLazy = new ItemSelectedListener(new SportunityArgumentReader(this, 1));
    }

    public final FragmentSportunityImageBinding getBinding() {
        DelegatedProperty property = bindingDelegates[0];
        return (FragmentSportunityImageBinding) this.binding.getValue(this, property);
    }

    public final ImageViewModel getViewModel() {
        return (ImageViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinIntrinsics.checkParameterNotNull("view", view);
        Number tintColor = ((ImageScreenStyle) this.tintColorLazy.getValue()).tintColor;
        if (tintColor != null) {
            int color = tintColor.intValue();
            ColorStateList tintList = ColorStateList.valueOf(color);
            KotlinIntrinsics.checkExpressionNotNull("valueOf(...)", tintList);
            getBinding().placeholderImage.setImageTintList(tintList);
            getBinding().submitButton.setBackgroundTintList(tintList);
            getBinding().progressBar.setIndeterminateTintList(tintList);
            getBinding().changeButton.setTextColor(color);
            getBinding().removeButton.setTextColor(color);
        }
        getBinding().closeButton.setOnClickListener(new SportunityClickListener(this, 0));
        getBinding().backButton.setOnClickListener(new SportunityClickListener(this, 1));
        MaterialButton materialButton = getBinding().submitButton;
        materialButton.setText(((ImageViewModel$Type) this.imageTypeLazy.getValue()).getSubmit());
        materialButton.setOnClickListener(new SportunityClickListener(this, 2));
        getBinding().changeButton.setOnClickListener(new SportunityClickListener(this, 3));
        getBinding().removeButton.setOnClickListener(new SportunityClickListener(this, 4));
        t0_2 liveData = getViewModel().imageSelected;
        ViewLifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        SportunityObserver observer = new SportunityObserver(this, 0);
        liveData.observe(lifecycleOwner, new ObserverAdapter(11, observer));
        t0_2 liveData2 = getViewModel().loading;
        ViewLifecycleOwner lifecycleOwner2 = getViewLifecycleOwner();
        SportunityObserver observer2 = new SportunityObserver(this, 1);
        liveData2.observe(lifecycleOwner2, new ObserverAdapter(12, observer2));
    }

    @Override
    public final ViewBindingProperty getContainer() {
        return GlobalContainer.get();
    }
}
