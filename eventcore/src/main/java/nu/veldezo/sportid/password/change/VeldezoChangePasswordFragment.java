/*
 * Runs the Veldezo-styled change-password form, whose current and new password fields are read
 * through getEditText. onViewCreated tints controls with the optional accent color, sets that
 * color as the error background of every VeldezoInput anywhere in the layout, restores both
 * passwords from the shared view model, and wires the back and primary buttons and both fields
 * through indexed SportunityChangePasswordClickListener and SportunityChangePasswordCallback
 * instances. Last, it observes loading, currentPasswordState and newPasswordState so the form
 * follows view-model state.
 */
package nu.veldezo.sportid.password.change;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import changepasswordui.SportunityChangePasswordBindingInflater;
import changepasswordui.SportunityChangePasswordCallback;
import changepasswordui.SportunityChangePasswordClickListener;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import configuration.ConfigInitializer;

import databinding.FragmentSportunityChangePasswordBinding;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import fragments.BaseFragment;

import kotlin.LazyThreadSafetyMode;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import livedata.ObserverAdapter;

import loginui.FragmentParameters;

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

public final class VeldezoChangePasswordFragment extends BaseFragment implements PropertySource {
    public final LazyValue viewModel;
    public final ItemSelectedListener config;
    /**
     * This binding comes from the library's fragment delegate and is only valid while the
     * fragment's view exists.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, SportunityChangePasswordBindingInflater.INSTANCE);

    public VeldezoChangePasswordFragment() {
        super(R.layout.fragment_veldezo_change_password);

        FragmentParameters parameters = new FragmentParameters(2, this);
        // Built on the first getViewModel call, without locking.
        this.viewModel = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new FragmentViewModelInitializer(this, parameters, 5));

        ConfigInitializer configInitializer = new ConfigInitializer(16, this);
        this.config = new ItemSelectedListener(configInitializer);
    }

    public final FragmentSportunityChangePasswordBinding getBinding() {
        // The delegate needs this fragment and properties[0], the binding property's description,
        // to return the binding.
        return (FragmentSportunityChangePasswordBinding) binding.getValue(this, properties[0]);
    }

    public final SportIdViewModel getViewModel() {
        return (SportIdViewModel) viewModel.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Number accentColor = ((SportIdConfig) config.getValue()).accentColor;
        // A null accent skips every tint below, error backgrounds included.
        if (accentColor != null) {
            int color = accentColor.intValue();
            ColorStateList colorList = ColorStateList.valueOf(color);

            getBinding().backButton.setImageTintList(colorList);
            getBinding().titleText.setTextColor(color);

            // Both password fields take the raw color int through setIconTint rather than a
            // ColorStateList.
            getBinding().currentPasswordInput.setIconTint(color);
            getBinding().newPasswordInput.setIconTint(color);

            getBinding().primaryButton.setBackgroundTintList(colorList);
            getBinding().progressIndicator.setIndeterminateTintList(colorList);

            // Every VeldezoInput in the layout takes the accent color as its error background.
            CoordinatorLayout root = getBinding().root;
            // getDescendants visits every view below root at all depths, and the filter passes
            // only VeldezoInput instances; being a lazy sequence, it is walked as the loop pulls
            // items, and a layout without such inputs runs the loop zero times.
            Sequence inputSequence = SequencesKt.filter(ViewGroupKt.getDescendants(root), child -> child instanceof VeldezoInput);
            Iterator inputs = inputSequence.iterator();
            while (inputs.hasNext()) {
                ((VeldezoInput) inputs.next()).setErrorBackgroundColor(color);
            }
        }

        getBinding().backButton.setOnClickListener(new SportunityChangePasswordClickListener(this, 0));

        getBinding().currentPasswordInput.setText(getViewModel().getCurrentPassword());
        // The current password is restored before the callback is attached, and the callback
        // watches the inner EditText from getEditText rather than the wrapper.
        TextChanges.observe(getBinding().currentPasswordInput.getEditText(), new SportunityChangePasswordCallback(this, 0));

        getBinding().newPasswordInput.setText(getViewModel().getNewPassword());
        // The new password follows the same order: restore, then observe its inner EditText.
        TextChanges.observe(getBinding().newPasswordInput.getEditText(), new SportunityChangePasswordCallback(this, 1));

        getBinding().primaryButton.setOnClickListener(new SportunityChangePasswordClickListener(this, 1));

        // The three observers use getViewOwner() as owner; callbacks 2 to 4 serve them while 0 and
        // 1 serve the text fields.
        getViewModel().loading.observe(getViewOwner(), new ObserverAdapter(26, new SportunityChangePasswordCallback(this, 2)));
        getViewModel().currentPasswordState.observe(getViewOwner(), new ObserverAdapter(27, new SportunityChangePasswordCallback(this, 3)));
        getViewModel().newPasswordState.observe(getViewOwner(), new ObserverAdapter(28, new SportunityChangePasswordCallback(this, 4)));
    }

    @Override
    public final ViewBindingProperty provideProperty() {
        return PropertySupport.defaultProperty();
    }

    /**
     * One entry describing the binding property; getBinding reads it at index 0.
     */
    public static final KProperty[] properties = new KProperty[]{
        new PropertyReference1Impl(VeldezoChangePasswordFragment.class, "binding", "getBinding()Lnu/veldezo/sportid/databinding/FragmentSportunityChangePasswordBinding;", 0),
    };

    public static final FragmentCompanion companion = new FragmentCompanion();
}
