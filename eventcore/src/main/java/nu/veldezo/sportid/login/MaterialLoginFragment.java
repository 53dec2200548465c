/*
 * Runs the Material-styled sign-in form. In onViewCreated it tints the controls with the config's
 * optional accent color, restores email and password from the shared view model, and wires clicks
 * and text edits back through indexed MaterialLoginClickListener and MaterialLoginCallback
 * instances. It finally observes the view model's loading, emailState and passwordState streams so
 * the form follows that state. The view model and config are lazy and built on first read.
 */
package nu.veldezo.sportid.login;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;

import colors.ColorContrast;

import com.google.android.material.textfield.TextInputEditText;
import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import configuration.ConfigInitializer;

import databinding.FragmentMaterialLoginBinding;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import fragments.BaseFragment;

import kotlin.LazyThreadSafetyMode;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import livedata.ObserverAdapter;

import loginui.MaterialLoginBindingInflater;
import loginui.MaterialLoginCallback;
import loginui.MaterialLoginClickListener;

import navigation.FragmentCompanion;

import parameters.FragmentParameterProvider;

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

public final class MaterialLoginFragment extends BaseFragment implements PropertySource {
    public final LazyValue viewModel;
    public final ItemSelectedListener config;
    /**
     * The library ties this binding to the fragment's view, so getBinding is only usable while
     * that view exists, as it does in onViewCreated.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, MaterialLoginBindingInflater.INSTANCE);

    public MaterialLoginFragment() {
        super(R.layout.fragment_material_login);

        FragmentParameterProvider parameters = new FragmentParameterProvider(29, this);
        // NONE means the view model is built without locking on the first getViewModel call, not
        // here.
        this.viewModel = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new FragmentViewModelInitializer(this, parameters, 2));

        ConfigInitializer configInitializer = new ConfigInitializer(13, this);
        this.config = new ItemSelectedListener(configInitializer);
    }

    public final FragmentMaterialLoginBinding getBinding() {
        // properties[0] is the property description the delegate needs, alongside this fragment,
        // to return the binding.
        return (FragmentMaterialLoginBinding) binding.getValue(this, properties[0]);
    }

    public final SportIdViewModel getViewModel() {
        return (SportIdViewModel) viewModel.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Number accentColor = ((SportIdConfig) config.getValue()).accentColor;
        // With no accent configured, every tint step is skipped and the layout keeps its own
        // colors.
        if (accentColor != null) {
            int color = accentColor.intValue();

            // valueOf yields a list holding this one color for every state, so the back icon stays
            // the accent whether pressed, focused or idle.
            ColorStateList colorList = ColorStateList.valueOf(color);

            getBinding().backButton.setImageTintList(colorList);
            getBinding().titleText.setTextColor(color);

            EditTextTint.apply(getBinding().passwordInput, ColorStateList.valueOf(color));

            getBinding().primaryButton.setBackgroundTintList(ColorStateList.valueOf(color));
            // The secondary button's text takes a color computed from the accent by
            // ColorContrast.textColorFor instead of the accent itself.
            getBinding().secondaryButton.setTextColor(ColorContrast.textColorFor(color));
            getBinding().progressIndicator.setIndeterminateTintList(ColorStateList.valueOf(color));
        }

        getBinding().backButton.setOnClickListener(new MaterialLoginClickListener(this, 0));

        // Each field is filled from the view model before its change callback is attached, so the
        // restored text is in place before edits start flowing back to callbacks 0 and 1.
        getBinding().emailInput.setText(getViewModel().getEmail());
        TextInputEditText emailInput = getBinding().emailInput;
        TextChanges.observe(emailInput, new MaterialLoginCallback(this, 0));

        getBinding().passwordInput.setText(getViewModel().getPassword());
        TextInputEditText passwordInput = getBinding().passwordInput;
        TextChanges.observe(passwordInput, new MaterialLoginCallback(this, 1));

        getBinding().primaryButton.setOnClickListener(new MaterialLoginClickListener(this, 1));
        getBinding().secondaryButton.setOnClickListener(new MaterialLoginClickListener(this, 2));

        // Masks the password characters on screen; the text held by the field is unchanged.
        getBinding().passwordInput.setTransformationMethod(new PasswordTransformationMethod());

        // All three streams are observed with getViewOwner() as owner, each through an adapter
        // wrapping a callback with its own index.
        getViewModel().loading.observe(getViewOwner(), new ObserverAdapter(15, new MaterialLoginCallback(this, 2)));
        getViewModel().emailState.observe(getViewOwner(), new ObserverAdapter(16, new MaterialLoginCallback(this, 3)));
        getViewModel().passwordState.observe(getViewOwner(), new ObserverAdapter(17, new MaterialLoginCallback(this, 4)));
    }

    @Override
    public final ViewBindingProperty provideProperty() {
        return PropertySupport.defaultProperty();
    }

    public static final KProperty[] properties = new KProperty[]{
        new PropertyReference1Impl(MaterialLoginFragment.class, "binding", "getBinding()Lnu/veldezo/sportid/databinding/FragmentMaterialLoginBinding;", 0),
    };

    public static final FragmentCompanion companion = new FragmentCompanion();

}
