/*
 * Shows the sign-in screen: onCreate inflates the activity layout, reads a theme attribute to
 * choose between a Material and a Veldezo login fragment, hands that fragment the intent's extras,
 * and swaps it into the content container. It then subscribes two LoginActivityObserver instances
 * to the view model's login and navigation events. The binding, view model and injected helper are
 * lazy, so each is built on its first getValue call rather than in the constructor.
 */
package nu.veldezo.sportid.login;

import android.os.Bundle;
import android.util.TypedValue;

import bindings.BindingFactory;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import configuration.ConfigInitializer;

import databinding.ActivityLoginBinding;

import fragments.BaseFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.LazyThreadSafetyMode;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import livedata.LiveEvent;
import livedata.ObserverAdapter;

import loginui.LoginActivityInjection;
import loginui.LoginActivityObserver;

import nu.veldezo.sportid.SportIdDesign;

import sportidbase.SportIdActivity;
import sportidbase.SportIdConfig;
import sportidbase.SportIdViewModel;

import util.CoroutineUtils;

import viewmodels.ActivityParameters;
import viewmodels.ActivityViewModelInitializer;

public final class LoginActivity extends SportIdActivity {
    public final LazyValue viewModel;
    public final ItemSelectedListener animations;
    public final LazyValue binding;

    public LoginActivity() {
        // NONE requests lazy values without locking, fit only for reads on one thread; the
        // injected helper below is the single value requested with SYNCHRONIZED.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;

        BindingFactory bindingFactory = new BindingFactory(this, 2);
        this.binding = CoroutineUtils.lazy(mode, bindingFactory);

        ActivityParameters parameters = new ActivityParameters(this, 1);
        this.viewModel = CoroutineUtils.lazy(mode, new ActivityViewModelInitializer(this, parameters, 1));

        LazyValue injected = CoroutineUtils.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LoginActivityInjection(this, 0));
        this.helperLazy = injected;

        ConfigInitializer configInitializer = new ConfigInitializer(12, this);
        this.animations = new ItemSelectedListener(configInitializer);
    }

    public final LazyValue helperLazy;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This first read of the binding builds it, so the layout is in place before any fragment
        // is added.
        setContentView(((ActivityLoginBinding) binding.getValue()).root);

        int[] transitions = (((SportIdConfig) animations.getValue()).transitionAnimations);
        // Only a pair of ids is applied, as enter then exit animation; a null array or one of
        // another length, such as three ids, keeps the default transition.
        if (transitions != null && transitions.length == 2) {
            overridePendingTransition(transitions[0], transitions[1]);
        }

        // The theme's sportIdFlavor attribute picks the design: 1 is Material, anything else Veldezo.
        TypedValue value = new TypedValue();
        if (!getTheme().resolveAttribute(R.attr.sportIdFlavor, value, true)) {
            // An unresolved attribute nulls the value, so flavor becomes 0 and the VELDEZO branch
            // is taken.
            value = null;
        }
        int flavor = value != null ? value.data : 0;
        SportIdDesign design = flavor != 0 ? flavor != 1 ? SportIdDesign.VELDEZO : SportIdDesign.MATERIAL
                : SportIdDesign.VELDEZO;

        BaseFragment fragment;

        switch (design) {
            case MATERIAL:
                Bundle materialExtras = getIntent().getExtras();
                fragment = new MaterialLoginFragment();
                // Absent extras become Bundle.EMPTY, so either fragment always receives non-null
                // arguments.
                fragment.setArguments(materialExtras == null ? Bundle.EMPTY : materialExtras);
                break;
            default:
                Bundle extras = getIntent().getExtras();
                fragment = new VeldezoLoginFragment();
                fragment.setArguments(extras == null ? Bundle.EMPTY : extras);
                break;
        }

        FragmentManager fragmentStack = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentStack.beginTransaction();
        // replace removes any fragment already in that container before adding this one, and
        // commit schedules the change rather than applying it immediately.
        transaction.replace(R.id.content, fragment, null);
        transaction.commit();

        SportIdViewModel loginViewModel = (SportIdViewModel) viewModel.getValue();
        LiveEvent loginEvent = loginViewModel.loginEvent;
        LoginActivityObserver loginObserver = new LoginActivityObserver(this, 0);
        ObserverAdapter loginAdapter = new ObserverAdapter(13, loginObserver);
        loginEvent.observe(this, loginAdapter);

        // This second read returns the same lazily built view model instance as the one above.
        SportIdViewModel navigationViewModel = (SportIdViewModel) viewModel.getValue();
        LiveEvent navigationEvent = navigationViewModel.loginNavigationEvent;
        LoginActivityObserver navigationObserver = new LoginActivityObserver(this, 1);
        ObserverAdapter navigationAdapter = new ObserverAdapter(14, navigationObserver);
        navigationEvent.observe(this, navigationAdapter);
    }

    public static final int DEFAULT_STATE = 0;
}
