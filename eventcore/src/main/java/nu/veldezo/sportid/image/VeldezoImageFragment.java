/*
 * Shows the Veldezo-styled image screen inside ImageActivity, the choice that activity falls back
 * to. It uses the fragment_veldezo_image layout, bound through FragmentSportunityImageBinding.
 * Setup matches MaterialImageFragment, but this layout adds back and remove buttons. onViewCreated
 * may apply one tint color and sets the submit label from the image type. It attaches
 * SportunityClickListener instances to the close, back, submit, change and remove buttons, and
 * observes imageSelected and loading with SportunityObserver instances.
 */
package nu.veldezo.sportid.image;

import navigation.FragmentCompanion;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.LiveData;

import kotlin.reflect.KProperty;

import com.google.android.material.button.MaterialButton;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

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

import livedata.ObserverAdapter;

import intrinsics.KotlinIntrinsics;

import fragments.BaseFragment;
import androidx.lifecycle.LifecycleOwner;

import util.CoroutineUtils;

import kotlin.jvm.internal.PropertyReference1Impl;

import styling.ImageScreenStyle;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

public final class VeldezoImageFragment extends BaseFragment implements ComponentHolder {
    public static final KProperty[] bindingDelegates;
    public static final FragmentCompanion companion;
    public final ItemSelectedListener tintColorLazy;
    public final ItemSelectedListener imageTypeLazy;
    public final LazyValue viewModel;
    /**
     * The delegate ties the binding to the fragment's view, so getBinding should only be called
     * while that view exists, from onViewCreated onward.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, SportunityBindingInflater.INSTANCE);

    // Property metadata used by the view binding delegate.
    static {
        KProperty[] delegates = new KProperty[1];
        // The descriptor names getBinding and its return type; getBinding hands
        // bindingDelegates[0] to the delegate, so the array slot and this reference must match.
        PropertyReference1Impl reference = new PropertyReference1Impl(VeldezoImageFragment.class, "binding",
                "getBinding()Lnu/veldezo/sportid/databinding/FragmentSportunityImageBinding;", 0);
        delegates[0] = reference;
        bindingDelegates = delegates;
        companion = new FragmentCompanion();
    }

    public VeldezoImageFragment() {
        super(R.layout.fragment_veldezo_image);
        OwnerProducer ownerProducer = new OwnerProducer(28, this);
        // The view model is built on the first getViewModel call, without locking; the
        // FragmentViewModelInitializer here gets index 1, whereas MaterialImageFragment passes 0.
        this.viewModel = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new FragmentViewModelInitializer(this, ownerProducer, 1));
        this.imageTypeLazy = new ItemSelectedListener(new SportunityArgumentReader(this, 0));
        // onViewCreated casts these values to ImageViewModel$Type and ImageScreenStyle, so the
        // argument readers must yield those types.
        this.tintColorLazy = new ItemSelectedListener(new SportunityArgumentReader(this, 1));
    }

    public final FragmentSportunityImageBinding getBinding() {
        KProperty property = bindingDelegates[0];
        return (FragmentSportunityImageBinding) this.binding.getValue(this, property);
    }

    public final ImageViewModel getViewModel() {
        return (ImageViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinIntrinsics.checkParameterNotNull("view", view);
        Number tintColor = ((ImageScreenStyle) this.tintColorLazy.getValue()).tintColor;
        // Without a tint color, the layout's own colors stay in place.
        if (tintColor != null) {
            int color = tintColor.intValue();
            // valueOf gives one color for every state; it tints the placeholder image, the submit
            // background and the progress bar, and colors the text of both the change and remove
            // buttons.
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
        // getSubmit returns a string resource id, which setText resolves, for example
        // location_update_image_submit for LOCATION.
        materialButton.setText(((ImageViewModel$Type) this.imageTypeLazy.getValue()).getSubmit());
        materialButton.setOnClickListener(new SportunityClickListener(this, 2));
        getBinding().changeButton.setOnClickListener(new SportunityClickListener(this, 3));
        getBinding().removeButton.setOnClickListener(new SportunityClickListener(this, 4));
        LiveData liveData = getViewModel().imageSelected;
        // Using the view lifecycle owner removes these observers when the view is destroyed, so a
        // recreated view does not pile up duplicate observers.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        SportunityObserver observer = new SportunityObserver(this, 0);
        liveData.observe(lifecycleOwner, new ObserverAdapter(11, observer));
        LiveData liveData2 = getViewModel().loading;
        LifecycleOwner lifecycleOwner2 = getViewLifecycleOwner();
        SportunityObserver observer2 = new SportunityObserver(this, 1);
        liveData2.observe(lifecycleOwner2, new ObserverAdapter(12, observer2));
    }

    @Override
    public final ViewBindingProperty getContainer() {
        return GlobalContainer.get();
    }
}
