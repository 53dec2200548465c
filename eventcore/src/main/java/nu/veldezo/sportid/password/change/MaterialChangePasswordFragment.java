/*
 * Runs the Material-styled change-password form with current and new password fields.
 * onViewCreated tints controls with the config's optional accent color, restores both passwords
 * from the shared view model, masks them, and wires the back and primary buttons and both fields
 * through indexed MaterialChangePasswordClickListener and MaterialChangePasswordCallback
 * instances. It then observes loading, currentPasswordState and newPasswordState so the form
 * follows view-model state. View model and config are lazy and built on first read.
 */
package nu.veldezo.sportid.password.change;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;

import changepasswordui.MaterialChangePasswordBindingInflater;
import changepasswordui.MaterialChangePasswordCallback;
import changepasswordui.MaterialChangePasswordClickListener;

import com.google.android.material.textfield.TextInputEditText;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import configuration.ConfigInitializer;

import databinding.FragmentMaterialChangePasswordBinding;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import fragments.BaseFragment;

import kotlin.LazyThreadSafetyMode;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import livedata.ObserverAdapter;

import loginui.FragmentParameters;

import navigation.FragmentCompanion;

import kotlin.reflect.KProperty;

import propertysource.PropertySource;

import propertysupport.PropertySupport;

import kotlin.jvm.internal.PropertyReference1Impl;

import sportidbase.SportIdConfig;
import sportidbase.SportIdViewModel;

import textinput.TextChanges;

import tinting.EditTextTint;

import util.CoroutineUtils;

import viewmodels.FragmentViewModelInitializer;

public final class MaterialChangePasswordFragment extends BaseFragment implements PropertySource {
    public final LazyValue viewModel;
    public final ItemSelectedListener config;
    /**
     * The library binds this to the fragment's view, so getBinding works only while the view
     * exists.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, MaterialChangePasswordBindingInflater.INSTANCE);

    public MaterialChangePasswordFragment() {
        super(R.layout.fragment_material_change_password);

        FragmentParameters parameters = new FragmentParameters(1, this);
        // Created without locking on the first getViewModel call, not during construction.
        this.viewModel = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new FragmentViewModelInitializer(this, parameters, 4));

        ConfigInitializer configInitializer = new ConfigInitializer(15, this);
        this.config = new ItemSelectedListener(configInitializer);
    }

    public final FragmentMaterialChangePasswordBinding getBinding() {
        // properties[0] describes the binding property and is passed with this fragment to fetch
        // the live binding.
        return (FragmentMaterialChangePasswordBinding) binding.getValue(this, properties[0]);
    }

    public final SportIdViewModel getViewModel() {
        return (SportIdViewModel) viewModel.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Number accentColor = ((SportIdConfig) config.getValue()).accentColor;
        // Without an accent color, all tinting is skipped and the layout colors stay as inflated.
        if (accentColor != null) {
            int color = accentColor.intValue();
            // A single-color list used for every state; it is reused below for the primary button
            // and the progress indicator.
            ColorStateList colorList = ColorStateList.valueOf(color);

            getBinding().backButton.setImageTintList(colorList);
            getBinding().titleText.setTextColor(color);

            // Both password fields get the accent through EditTextTint.apply, each with its own
            // single-color list.
            EditTextTint.apply(getBinding().currentPasswordInput, ColorStateList.valueOf(color));
            EditTextTint.apply(getBinding().newPasswordInput, ColorStateList.valueOf(color));

            getBinding().primaryButton.setBackgroundTintList(colorList);
            getBinding().progressIndicator.setIndeterminateTintList(colorList);
        }

        // Only the back and primary buttons get click listeners, with indexes 0 and 1.
        getBinding().backButton.setOnClickListener(new MaterialChangePasswordClickListener(this, 0));

        // Each field is filled from the view model before its change callback is attached, so the
        // restored text is already present when edits start reaching callbacks 3 and 4.
        getBinding().currentPasswordInput.setText(getViewModel().getCurrentPassword());
        TextInputEditText currentPasswordInput = getBinding().currentPasswordInput;
        TextChanges.observe(currentPasswordInput, new MaterialChangePasswordCallback(this, 3));

        getBinding().newPasswordInput.setText(getViewModel().getNewPassword());
        TextInputEditText newPasswordInput = getBinding().newPasswordInput;
        TextChanges.observe(newPasswordInput, new MaterialChangePasswordCallback(this, 4));

        getBinding().primaryButton.setOnClickListener(new MaterialChangePasswordClickListener(this, 1));

        // Both fields show their characters masked; the stored text itself is not altered.
        getBinding().currentPasswordInput.setTransformationMethod(new PasswordTransformationMethod());
        getBinding().newPasswordInput.setTransformationMethod(new PasswordTransformationMethod());

        // Callbacks 0 to 2 handle the observed streams, all owned by getViewOwner() and each
        // wrapped in its own ObserverAdapter.
        getViewModel().loading.observe(getViewOwner(), new ObserverAdapter(23, new MaterialChangePasswordCallback(this, 0)));
        getViewModel().currentPasswordState.observe(getViewOwner(), new ObserverAdapter(24, new MaterialChangePasswordCallback(this, 1)));
        getViewModel().newPasswordState.observe(getViewOwner(), new ObserverAdapter(25, new MaterialChangePasswordCallback(this, 2)));
    }

    @Override
    public final ViewBindingProperty provideProperty() {
        return PropertySupport.defaultProperty();
    }

    public static final KProperty[] properties = new KProperty[]{
        new PropertyReference1Impl(MaterialChangePasswordFragment.class, "binding", "getBinding()Lnu/veldezo/sportid/databinding/FragmentMaterialChangePasswordBinding;", 0),
    };

    public static final FragmentCompanion companion = new FragmentCompanion();
}
