package nu.veldezo.sportid.login;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import colors.ColorContrast;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import configuration.ConfigInitializer;

import databinding.FragmentSportunityLoginBinding;

import delegates.ViewBindingProperty;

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

public final class VeldezoLoginFragment extends BaseFragment implements PropertySource {
    public final LazyValue viewModel;
    public final ItemSelectedListener config;
    public final ViewBindingProperty binding = d_2.D(this, SportunityLoginBindingInflater.INSTANCE);

    public VeldezoLoginFragment() {
        super(R.layout.fragment_veldezo_login);

        FragmentParameters parameters = new FragmentParameters(0, this);
        this.viewModel = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new FragmentViewModelInitializer(this, parameters, 3));

        ConfigInitializer configInitializer = new ConfigInitializer(14, this);
        this.config = new ItemSelectedListener(configInitializer);
    }

    public final FragmentSportunityLoginBinding getBinding() {
        return (FragmentSportunityLoginBinding) binding.getValue(this, properties[0]);
    }

    public final SportIdViewModel getViewModel() {
        return (SportIdViewModel) viewModel.getValue();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Number accentColor = (((SportIdConfig) config.getValue()).accentColor);
        if (accentColor != null) {
            int color = accentColor.intValue();

            ColorStateList colorList = ColorStateList.valueOf(color);

            getBinding().backButton.setImageTintList(colorList);
            getBinding().titleText.setTextColor(color);

            getBinding().passwordInput.setIconTint(color);

            getBinding().primaryButton.setBackgroundTintList(ColorStateList.valueOf(color));
            getBinding().secondaryButton.setTextColor(ColorContrast.textColorFor(color));
            getBinding().progressIndicator.setIndeterminateTintList(ColorStateList.valueOf(color));

            // Every VeldezoInput in the layout takes the accent color as its error background.
            CoordinatorLayout root = getBinding().root;
            FilteredSequence inputSequence = SequenceFilters.filtered(ViewDescendants.of(root));
            FilteredIterator inputs = new FilteredIterator(inputSequence);
            while (inputs.hasNext()) {
                ((VeldezoInput) inputs.next()).setErrorBackgroundColor(color);
            }
        }

        getBinding().backButton.setOnClickListener(new SportunityLoginClickListener(this, 0));

        getBinding().emailInput.setText(getViewModel().getEmail());
        TextChanges.observe(getBinding().emailInput.getEditText(), new SportunityLoginCallback(this, 3));

        getBinding().passwordInput.setText(getViewModel().getPassword());
        TextChanges.observe(getBinding().passwordInput.getEditText(), new SportunityLoginCallback(this, 4));

        getBinding().primaryButton.setOnClickListener(new SportunityLoginClickListener(this, 1));
        getBinding().secondaryButton.setOnClickListener(new SportunityLoginClickListener(this, 2));

        getViewModel().loading.f(getViewOwner(), new ObserverAdapter(18, new SportunityLoginCallback(this, 0)));
        getViewModel().emailState.f(getViewOwner(), new ObserverAdapter(19, new SportunityLoginCallback(this, 1)));
        getViewModel().passwordState.f(getViewOwner(), new ObserverAdapter(20, new SportunityLoginCallback(this, 2)));
    }

    @Override
    public final ViewBindingProperty provideProperty() {
        return PropertySupport.defaultProperty();
    }

    public static final PropertyHandle[] properties = new PropertyHandle[]{
        new PropertyReferenceHandle(VeldezoLoginFragment.class, "binding", "getBinding()Lnu/veldezo/sportid/databinding/FragmentSportunityLoginBinding;"),
    };

    public static final FragmentCompanion companion = new FragmentCompanion();
}
