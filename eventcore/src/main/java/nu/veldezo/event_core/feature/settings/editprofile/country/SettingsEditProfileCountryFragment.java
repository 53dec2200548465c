/*
 * Country step of profile editing, which also shows postal code and city. It gets the edit-profile
 * view model with the editProfile id, as the main edit screen does. Three buttons are wired
 * through CountryClickListener indices 0 to 2. While the view exists it observes state, postal
 * code, city and uniqueState on that view model, plus the main view model's profile data. The
 * constructor builds a sorted country list from the World registry, so World.init must run before
 * the fragment is created, or construction throws CountryDataException.
 */
package nu.veldezo.event_core.feature.settings.editprofile.country;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.camera.camera2.internal.f0_2;
import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.compose.ui.node.p_2;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import ck.OwnerProducer;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import dc.PreferencesProvider;

import dl.CountryBindingFactory;
import dl.CountryClickListener;
import dl.CountryObserver;

import i7.ViewModelUtils;

import ig.LazyValue;

import ii.SettingsEditProfileCountryBinding;

import java.util.ArrayList;
import java.util.List;

import kk.ParameterizedLambda;

import com.blongho.country_data.exception.CountryDataException;

import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;

import pi.DefaultViewModelFactory;

import com.blongho.country_data.World;
import com.blongho.country_data.Country;
import rf.KotlinIntrinsics;

import jg.CollectionUtils;

import s4.ObserverAdapter;

import sk.StoreOwnerLambda;

import tk.ViewModelFactoryBuilder;

import vg.PropertyReference1Impl;
import vg.Reflection;

import xc.ViewBindingProperty;

import xh.AppColors;

import al.ObserverWrapper;

public final class SettingsEditProfileCountryFragment extends Hilt_SettingsEditProfileCountryFragment {

    public static final KProperty[] $$delegatedProperties;
    public final ViewBindingProperty binding$delegate = d_2.D(this, CountryBindingFactory.INSTANCE);
    public final ViewModelLazy viewModel$delegate;
    public final ViewModelLazy mainViewModel$delegate;
    public final LazyValue lazyPreferences$delegate;
    /**
     * Built once in the constructor and never rebuilt, so countries added to World later do not
     * appear.
     */
    public final List countries;

    public SettingsEditProfileCountryFragment() {
        super();

        // Owner index 11 differs from the main screen's 10, but both use the same editProfile id.
        OwnerProducer fragIsRootProducer = new OwnerProducer(this, R.id.editProfile, 11);
        LazyValue viewModelFrag = new LazyValue(fragIsRootProducer);
        ParameterizedLambda vmStoreProducer = new ParameterizedLambda(viewModelFrag, 18);
        this.viewModel$delegate = ViewModelUtils.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SettingsEditProfileViewModel.class), vmStoreProducer, new ParameterizedLambda(viewModelFrag, 19), new ViewModelFactoryBuilder(this, viewModelFrag, 7));
        this.mainViewModel$delegate = ViewModelUtils.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new StoreOwnerLambda(19, this), new DefaultViewModelFactory(this, 23), new StoreOwnerLambda(20, this));

        this.lazyPreferences$delegate = PreferencesProvider.create(this);

        // Two separate checks, one on the context set by World.init and one on the countries list,
        // both throw the same exception.
        if (World.context == null) {
            throw new CountryDataException("You have to call World.init(getApplicationContext()) before this method.");
        }
        List worldCountries = World.countries;
        if (worldCountries == null) {
            throw new CountryDataException("You have to call World.init(getApplicationContext()) before this method.");
        }
        // Leave out the "xx" placeholder entry, then sort the rest.
        ArrayList filtered = new ArrayList();
        for (Object item : (Iterable) worldCountries) {
            // areEqual treats null safely, so a country with a null code is kept. Example: codes
            // se, xx, no become se, no before sorting.
            if (!KotlinIntrinsics.areEqual(((Country) item).code, "xx")) {
                filtered.add(item);
            }
        }
        // sortedWith returns a new list ordered by the p_2(20) comparator; the filtered list is
        // not kept.
        this.countries = CollectionUtils.sortedWith(filtered, new p_2(20));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        getBinding().button.setOnClickListener(new CountryClickListener(this, 0));
        getBinding().secondaryButton.setOnClickListener(new CountryClickListener(this, 1));
        ProgressBar progress = getBinding().progressBar;
        progress.setIndeterminateTintList(AppColors.tintList());
        // The icon button gets a tint and a click handler, index 2.
        getBinding().iconButton.setIconTint(AppColors.iconTint());
        getBinding().iconButton.setOnClickListener(new CountryClickListener(this, 2));

        // The state, postal code and city observers share ObserverWrapper type 4 and differ only
        // by CountryObserver index 0, 1 or 2. All are bound to the view lifecycle, so they stop
        // when the view is destroyed.
        getViewModel().state.observe(getViewLifecycleOwner(), new ObserverWrapper(4, new CountryObserver(this, 0)));
        getViewModel().postalCodeLive.observe(getViewLifecycleOwner(), new ObserverWrapper(4, new CountryObserver(this, 1)));
        getViewModel().cityLive.observe(getViewLifecycleOwner(), new ObserverWrapper(4, new CountryObserver(this, 2)));

        // uniqueState goes through d_2.t, not observe, with the view lifecycle owner and f0_2(12,
        // this) as its handler.
        d_2.t(
                getViewModel().uniqueState,
                this.getViewLifecycleOwner(),
                new f0_2(12, this)
        );
        ((MainViewModel) mainViewModel$delegate.getValue()).profileLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(19, this));
    }

    public final SettingsEditProfileCountryBinding getBinding() {
        KProperty property = $$delegatedProperties[0];
        return (SettingsEditProfileCountryBinding) this.binding$delegate.getValue(this, property);
    }

    /**
     * The view model is created on the first call; each call after that returns the same instance
     * from the delegate.
     */
    public final SettingsEditProfileViewModel getViewModel() {
        return (SettingsEditProfileViewModel) this.viewModel$delegate.getValue();
    }

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(SettingsEditProfileCountryFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSettingsEditProfileCountryBinding;");
        // getClass throws NullPointerException if Reflection.factory is null, before the reference
        // is stored.
        Reflection.factory.getClass();
        properties[0] = bindingProperty;
        $$delegatedProperties = properties;
    }
}
