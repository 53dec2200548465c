/*
 * Runs the Veldezo-styled sign-in form, built on VeldezoInput fields whose inner text boxes are
 * reached through getEditText. onViewCreated tints controls with the optional accent color,
 * including the error background of every VeldezoInput found anywhere in the layout, restores
 * email and password from the shared view model, and wires clicks and edits through indexed
 * SportunityLoginClickListener and SportunityLoginCallback instances. It ends by observing
 * loading, emailState and passwordState so the form follows view-model state.
 */
package nu.veldezo.sportid.login;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import colors.ColorContrast;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import configuration.ConfigInitializer;

import databinding.FragmentSportunityLoginBinding;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import fragments.BaseFragment;

import kotlin.LazyThreadSafetyMode;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import livedata.ObserverAdapter;

import loginui.FragmentParameters;
import loginui.SportunityLoginBindingInflater;
import loginui.SportunityLoginCallback;
import loginui.SportunityLoginClickListener;

import navigation.FragmentCompanion;

import nu.veldezo.shared.components.VeldezoInput;

import kotlin.reflect.KProperty;

import propertysource.PropertySource;

import propertysupport.PropertySupport;

import kotlin.jvm.internal.PropertyReference1Impl;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import java.util.Iterator;

import sportidbase.SportIdConfig;
import sportidbase.SportIdViewModel;

import textinput.TextChanges;

import util.CoroutineUtils;

import viewmodels.FragmentViewModelInitializer;

import androidx.core.view.ViewGroupKt;

public final class VeldezoLoginFragment extends BaseFragment implements PropertySource {
    public final LazyValue viewModel;
    public final ItemSelectedListener config;
    /**
     * The binding comes from the library's fragment delegate and is valid only while the
     * fragment's view exists.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, SportunityLoginBindingInflater.INSTANCE);

    public VeldezoLoginFragment() {
        super(R.layout.fragment_veldezo_login);

        FragmentParameters parameters = new FragmentParameters(0, this);
        // Built lazily, without locking, on the first getViewModel call.
        this.viewModel = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new FragmentViewModelInitializer(this, parameters, 3));

        ConfigInitializer configInitializer = new ConfigInitializer(14, this);
        this.config = new ItemSelectedListener(configInitializer);
    }

    public final FragmentSportunityLoginBinding getBinding() {
        // The delegate takes this fragment plus properties[0], the description of the binding
        // property, and returns the current binding.
        return (FragmentSportunityLoginBinding) binding.getValue(this, properties[0]);
    }

    public final SportIdViewModel getViewModel() {
        return (SportIdViewModel) viewModel.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Number accentColor = (((SportIdConfig) config.getValue()).accentColor);
        // A null accent skips all tinting below, including the error backgrounds, leaving the
        // layout's defaults.
        if (accentColor != null) {
            int color = accentColor.intValue();

            ColorStateList colorList = ColorStateList.valueOf(color);

            getBinding().backButton.setImageTintList(colorList);
            getBinding().titleText.setTextColor(color);

            // The password field is tinted through its own setIconTint with the raw color int, not
            // a ColorStateList.
            getBinding().passwordInput.setIconTint(color);

            getBinding().primaryButton.setBackgroundTintList(ColorStateList.valueOf(color));
            getBinding().secondaryButton.setTextColor(ColorContrast.textColorFor(color));
            getBinding().progressIndicator.setIndeterminateTintList(ColorStateList.valueOf(color));

            // Every VeldezoInput in the layout takes the accent color as its error background.
            CoordinatorLayout root = getBinding().root;
            // getDescendants walks the whole view tree under root, nested groups included, and the
            // filter keeps only VeldezoInput views; the sequence is lazy, so the walk happens as
            // the loop below pulls items, and a layout with no such input leaves the loop unrun.
            Sequence inputSequence = SequencesKt.filter(ViewGroupKt.getDescendants(root), child -> child instanceof VeldezoInput);
            Iterator inputs = inputSequence.iterator();
            while (inputs.hasNext()) {
                ((VeldezoInput) inputs.next()).setErrorBackgroundColor(color);
            }
        }

        getBinding().backButton.setOnClickListener(new SportunityLoginClickListener(this, 0));

        getBinding().emailInput.setText(getViewModel().getEmail());
        // The text callback goes on the inner EditText returned by getEditText, not on the
        // wrapper, and only after the saved email is restored.
        TextChanges.observe(getBinding().emailInput.getEditText(), new SportunityLoginCallback(this, 3));

        getBinding().passwordInput.setText(getViewModel().getPassword());
        // Same order for the password: restore the view-model value first, then observe edits on
        // its inner EditText.
        TextChanges.observe(getBinding().passwordInput.getEditText(), new SportunityLoginCallback(this, 4));

        getBinding().primaryButton.setOnClickListener(new SportunityLoginClickListener(this, 1));
        getBinding().secondaryButton.setOnClickListener(new SportunityLoginClickListener(this, 2));

        // Each observer uses getViewOwner() as owner and wraps a callback whose index differs from
        // the text callbacks' 3 and 4.
        getViewModel().loading.observe(getViewOwner(), new ObserverAdapter(18, new SportunityLoginCallback(this, 0)));
        getViewModel().emailState.observe(getViewOwner(), new ObserverAdapter(19, new SportunityLoginCallback(this, 1)));
        getViewModel().passwordState.observe(getViewOwner(), new ObserverAdapter(20, new SportunityLoginCallback(this, 2)));
    }

    @Override
    public final ViewBindingProperty provideProperty() {
        return PropertySupport.defaultProperty();
    }

    /**
     * Single entry describing the binding property; getBinding reads index 0.
     */
    public static final KProperty[] properties = new KProperty[]{
        new PropertyReference1Impl(VeldezoLoginFragment.class, "binding", "getBinding()Lnu/veldezo/sportid/databinding/FragmentSportunityLoginBinding;", 0),
    };

    public static final FragmentCompanion companion = new FragmentCompanion();
}
