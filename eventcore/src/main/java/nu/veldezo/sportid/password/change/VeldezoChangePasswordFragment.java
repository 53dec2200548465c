package nu.veldezo.sportid.password.change;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import changepasswordui.SportunityChangePasswordBindingInflater;
import changepasswordui.SportunityChangePasswordCallback;
import changepasswordui.SportunityChangePasswordClickListener;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import configuration.ConfigInitializer;

import databinding.FragmentSportunityChangePasswordBinding;

import delegates.ViewBindingProperty;

import fragments.BaseFragment;

import kotlin.LazyThreadSafetyMode;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import livedata.ObserverAdapter;

import loginui.FragmentParameters;

import navigation.FragmentCompanion;

import nu.veldezo.shared.components.VeldezoInput;

import propertyrefs.PropertyHandle;

import propertysource.PropertySource;

import propertysupport.PropertySupport;

import reflection.PropertyReferenceHandle;

import sequences.FilteredIterator;
import sequences.FilteredSequence;
import sequences.SequenceFilters;

import sportidbase.SportIdConfig;
import sportidbase.SportIdViewModel;

import textinput.TextChanges;

import util.CoroutineUtils;

import viewmodels.FragmentViewModelInitializer;

import viewtree.ViewDescendants;

public final class VeldezoChangePasswordFragment extends BaseFragment implements PropertySource {
    public final LazyValue viewModel;
    public final ItemSelectedListener config;
    public final ViewBindingProperty binding = d_2.D(this, SportunityChangePasswordBindingInflater.INSTANCE);

    public VeldezoChangePasswordFragment() {
        super(R.layout.fragment_veldezo_change_password);

        FragmentParameters parameters = new FragmentParameters(2, this);
        this.viewModel = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new FragmentViewModelInitializer(this, parameters, 5));

        ConfigInitializer configInitializer = new ConfigInitializer(16, this);
        this.config = new ItemSelectedListener(configInitializer);
    }

    public final FragmentSportunityChangePasswordBinding getBinding() {
        return (FragmentSportunityChangePasswordBinding) binding.getValue(this, properties[0]);
    }

    public final SportIdViewModel getViewModel() {
        return (SportIdViewModel) viewModel.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Number accentColor = ((SportIdConfig) config.getValue()).accentColor;
        if (accentColor != null) {
            int color = accentColor.intValue();
            ColorStateList colorList = ColorStateList.valueOf(color);

            getBinding().backButton.setImageTintList(colorList);
            getBinding().titleText.setTextColor(color);

            getBinding().currentPasswordInput.setIconTint(color);
            getBinding().newPasswordInput.setIconTint(color);

            getBinding().primaryButton.setBackgroundTintList(colorList);
            getBinding().progressIndicator.setIndeterminateTintList(colorList);

            // Every VeldezoInput in the layout takes the accent color as its error background.
            CoordinatorLayout root = getBinding().root;
            FilteredSequence inputSequence = SequenceFilters.filtered(ViewDescendants.of(root));
            FilteredIterator inputs = new FilteredIterator(inputSequence);
            while (inputs.hasNext()) {
                ((VeldezoInput) inputs.next()).setErrorBackgroundColor(color);
            }
        }

        getBinding().backButton.setOnClickListener(new SportunityChangePasswordClickListener(this, 0));

        getBinding().currentPasswordInput.setText(getViewModel().getCurrentPassword());
        TextChanges.observe(getBinding().currentPasswordInput.getEditText(), new SportunityChangePasswordCallback(this, 0));

        getBinding().newPasswordInput.setText(getViewModel().getNewPassword());
        TextChanges.observe(getBinding().newPasswordInput.getEditText(), new SportunityChangePasswordCallback(this, 1));

        getBinding().primaryButton.setOnClickListener(new SportunityChangePasswordClickListener(this, 1));

        getViewModel().loading.f(getViewOwner(), new ObserverAdapter(26, new SportunityChangePasswordCallback(this, 2)));
        getViewModel().currentPasswordState.f(getViewOwner(), new ObserverAdapter(27, new SportunityChangePasswordCallback(this, 3)));
        getViewModel().newPasswordState.f(getViewOwner(), new ObserverAdapter(28, new SportunityChangePasswordCallback(this, 4)));
    }

    @Override
    public final ViewBindingProperty provideProperty() {
        return PropertySupport.defaultProperty();
    }

    public static final PropertyHandle[] properties = new PropertyHandle[]{
        new PropertyReferenceHandle(VeldezoChangePasswordFragment.class, "binding", "getBinding()Lnu/veldezo/sportid/databinding/FragmentSportunityChangePasswordBinding;"),
    };

    public static final FragmentCompanion companion = new FragmentCompanion();
}
