/*
 * Shows the registration screen: it inflates the activity layout, applies optional transition
 * animations, logs a "registration_view" analytics event, then picks a Material or Veldezo
 * registration fragment from the theme's sportIdFlavor attribute and places it in R.id.content.
 * Intent extras are forwarded unchanged to the chosen fragment as its arguments. The activity then
 * observes the loading, error and finished LiveData of RegisterViewModel, tied to its own
 * lifecycle. Dependencies are held as lazily created values, so each one is built on the first
 * getValue() call.
 */
package nu.veldezo.sportid.register;

import android.os.Bundle;
import android.util.TypedValue;

import analytics.AnalyticsTracker;
import analytics.AnalyticsEvent;

import bindings.BindingFactory;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import sportidbase.SportIdActivity;
import core.RegisterViewModel;
import core.ThemeConfig;

import databinding.ActivityRegisterBinding;

import di.DependencyProvider;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import handlers.ExtrasProvider;
import handlers.RegisterObserver;

import kotlin.LazyThreadSafetyMode;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import listeners.MenuItemListener;

import nu.veldezo.sportid.SportIdDesign;

import observers.LiveDataObserver;

import result.ResultContract;

import util.CoroutineUtils;

import viewmodel.ViewModelFactory;
import viewmodel.ViewModelStoreProvider;

public final class RegisterActivity extends SportIdActivity {
    public static final int SPORT_ID_FLAVOR_UNUSED;
    public final LazyValue binding;
    public final LazyValue viewModel;
    public final ItemSelectedListener intentExtrasLazy;
    public final ItemSelectedListener stateLazy;
    public final LazyValue analytics;
    public final LazyValue flavorLazy;
    public final ItemSelectedListener transitionConfig;

    static {
        SPORT_ID_FLAVOR_UNUSED = 0;
    }

    /**
     * Binding and view model use LazyThreadSafetyMode.NONE, which skips locking, so they are built
     * on first access without synchronisation; analytics and flavorLazy use SYNCHRONIZED, so
     * concurrent first reads still create one instance.
     */
    public RegisterActivity() {
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        this.binding = CoroutineUtils.lazy(mode, new BindingFactory(this, 5));
        this.viewModel = CoroutineUtils.lazy(mode, new ViewModelFactory(this, new ViewModelStoreProvider(this, 4), 4));
        this.intentExtrasLazy = new ItemSelectedListener(new ExtrasProvider(this, 0));
        this.stateLazy = new ItemSelectedListener(new ExtrasProvider(this, 1));
        LazyThreadSafetyMode synchronizedMode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.analytics = CoroutineUtils.lazy(synchronizedMode, new DependencyProvider(this, 3));
        this.flavorLazy = CoroutineUtils.lazy(synchronizedMode, new DependencyProvider(this, 4));
        this.transitionConfig = new ItemSelectedListener(new ExtrasProvider(this, 2));
        // Activity-result callbacks must be registered before the activity reaches STARTED, which
        // is why this runs in the constructor rather than in onCreate.
        registerForActivityResult(new ResultContract(), new MenuItemListener(22, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(((ActivityRegisterBinding) this.binding.getValue()).root);
        // The theme may supply a pair of animation resources, enter first and exit second; any
        // other length, or null, leaves the default transition.
        int[] themeAttr = ((ThemeConfig) this.transitionConfig.getValue()).transitionAnimations;
        if (themeAttr != null && themeAttr.length == 2) {
            this.overridePendingTransition(themeAttr[0], themeAttr[1]);
        }
        ((AnalyticsTracker) this.analytics.getValue()).track(new AnalyticsEvent("registration_view"));
        // The design flavour comes from the theme; unresolved or unknown values fall back to Veldezo.
        TypedValue flavorValue = new TypedValue();
        // resolveAttribute returns false when the theme does not define sportIdFlavor, and the
        // null set here makes the flavour 0.
        if (!getTheme().resolveAttribute(R.attr.sportIdFlavor, flavorValue, true)) {
            flavorValue = null;
        }
        int flavor;
        if (flavorValue != null) {
            flavor = flavorValue.data;
        } else {
            flavor = 0;
        }
        // Only a resolved value of exactly 1 selects MATERIAL; for example 0, 2 or -1 all map to
        // VELDEZO.
        SportIdDesign design = flavor != 0 ? flavor != 1 ? SportIdDesign.VELDEZO : SportIdDesign.MATERIAL
                : SportIdDesign.VELDEZO;
        Fragment fragment;
        switch (design) {
            case MATERIAL: {
                Bundle extras = getIntent().getExtras();
                fragment = new MaterialRegisterFragment();
                // A launch without extras still gives the fragment a non-null arguments bundle.
                fragment.setArguments(extras == null ? Bundle.EMPTY : extras);
                break;
            }
            default: {
                Bundle extras = getIntent().getExtras();
                fragment = new VeldezoRegisterFragment();
                fragment.setArguments(extras == null ? Bundle.EMPTY : extras);
                break;
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment currently occupies R.id.content before adding the new
        // one.
        transaction.replace(R.id.content, fragment, null);
        transaction.commit();
        // The same view model instance is read three times; the observers are tied to the activity
        // lifecycle, so they are removed when it is destroyed.
        LazyValue viewModel = this.viewModel;
        ((RegisterViewModel) viewModel.getValue()).loading.observe(this, new LiveDataObserver(14, new RegisterObserver(this, 0)));
        ((RegisterViewModel) viewModel.getValue()).error.observe(this, new LiveDataObserver(15, new RegisterObserver(this, 1)));
        ((RegisterViewModel) viewModel.getValue()).finished.observe(this, new LiveDataObserver(16, new RegisterObserver(this, 2)));
    }
}
