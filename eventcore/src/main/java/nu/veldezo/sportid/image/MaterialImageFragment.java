/*
 * Shows the Material-styled image screen inside ImageActivity, using the fragment_material_image
 * layout. Views are reached through a view-binding delegate whose property metadata the static
 * block prepares, and the view model is created lazily. onViewCreated may tint the screen with one
 * color and sets the submit label from the image type. It also attaches MaterialClickListener
 * instances to the close, submit, change and image-container views, and observes the view model's
 * imageSelected and loading data with MaterialObserver instances.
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

import databinding.FragmentMaterialImageBinding;

import producers.OwnerProducer;

import kotlin.LazyThreadSafetyMode;

import imagescreen.FragmentViewModelInitializer;
import imagescreen.ImageViewModel;
import imagescreen.MaterialArgumentReader;
import imagescreen.MaterialBindingInflater;
import imagescreen.MaterialClickListener;
import imagescreen.MaterialObserver;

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

public final class MaterialImageFragment extends BaseFragment implements ComponentHolder {
    public static final KProperty[] bindingDelegates;
    public static final FragmentCompanion companion;
    public final ItemSelectedListener tintColorLazy;
    public final ItemSelectedListener imageTypeLazy;
    public final LazyValue viewModel;
    /**
     * The delegate ties the binding to the fragment's view, so getBinding is meant for calls
     * between onViewCreated and the destruction of that view.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, MaterialBindingInflater.INSTANCE);

    // Property metadata used by the view binding delegate.
    static {
        KProperty[] delegates = new KProperty[1];
        // The descriptor names getBinding and its return type; getBinding passes
        // bindingDelegates[0] to the delegate, so this entry and that index must stay in step.
        PropertyReference1Impl reference = new PropertyReference1Impl(MaterialImageFragment.class, "binding",
                "getBinding()Lnu/veldezo/sportid/databinding/FragmentMaterialImageBinding;", 0);
        delegates[0] = reference;
        bindingDelegates = delegates;
        companion = new FragmentCompanion();
    }

    public MaterialImageFragment() {
        super(R.layout.fragment_material_image);
        OwnerProducer ownerProducer = new OwnerProducer(27, this);
        // The view model is created on the first getViewModel call, with no locking, by a
        // FragmentViewModelInitializer built from this fragment and its owner producer.
        this.viewModel = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new FragmentViewModelInitializer(this, ownerProducer, 0));
        this.imageTypeLazy = new ItemSelectedListener(new MaterialArgumentReader(this, 0));
        // onViewCreated casts imageTypeLazy's value to ImageViewModel$Type and tintColorLazy's
        // value to ImageScreenStyle, so the readers must produce those types.
        this.tintColorLazy = new ItemSelectedListener(new MaterialArgumentReader(this, 1));
    }

    public final FragmentMaterialImageBinding getBinding() {
        KProperty property = bindingDelegates[0];
        return (FragmentMaterialImageBinding) this.binding.getValue(this, property);
    }

    public final ImageViewModel getViewModel() {
        return (ImageViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinIntrinsics.checkParameterNotNull("view", view);
        Number tintColor = ((ImageScreenStyle) this.tintColorLazy.getValue()).tintColor;
        // With no tint color, every view keeps the colors set by the layout.
        if (tintColor != null) {
            int color = tintColor.intValue();
            // valueOf builds a single-color list used for every state; the same color goes to the
            // placeholder tint, the submit background, the progress bar and the change button's
            // text.
            ColorStateList tintList = ColorStateList.valueOf(color);
            KotlinIntrinsics.checkExpressionNotNull("valueOf(...)", tintList);
            getBinding().placeholderImage.setImageTintList(tintList);
            getBinding().submitButton.setBackgroundTintList(tintList);
            getBinding().progressBar.setIndeterminateTintList(tintList);
            getBinding().changeButton.setTextColor(color);
        }
        getBinding().closeButton.setOnClickListener(new MaterialClickListener(this, 0));
        MaterialButton materialButton = getBinding().submitButton;
        materialButton.setText(((ImageViewModel$Type) this.imageTypeLazy.getValue()).getSubmit());
        materialButton.setOnClickListener(new MaterialClickListener(this, 1));
        getBinding().changeButton.setOnClickListener(new MaterialClickListener(this, 2));
        getBinding().imageContainer.setOnClickListener(new MaterialClickListener(this, 3));
        LiveData liveData = getViewModel().imageSelected;
        // Observing with the view lifecycle owner drops these observers when the view is
        // destroyed, so a recreated view registers fresh ones without duplicates.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        MaterialObserver observer = new MaterialObserver(this, 0);
        liveData.observe(lifecycleOwner, new ObserverAdapter(9, observer));
        LiveData liveData2 = getViewModel().loading;
        LifecycleOwner lifecycleOwner2 = getViewLifecycleOwner();
        MaterialObserver observer2 = new MaterialObserver(this, 1);
        liveData2.observe(lifecycleOwner2, new ObserverAdapter(10, observer2));
    }

    @Override
    public final ViewBindingProperty getContainer() {
        return GlobalContainer.get();
    }
}
