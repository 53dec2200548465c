/*
 * Hosts the change-password screen the same way the login activity hosts sign-in: it inflates its
 * layout, chooses a Material or Veldezo change-password fragment from the sportIdFlavor theme
 * attribute, passes it the intent's extras and swaps it into the content container. It then
 * listens to the view model's passwordChanged and navigation events through two
 * ChangePasswordActivityObserver instances. Binding and view model are lazy values built on first
 * read.
 */
package nu.veldezo.sportid.password.change;

import android.os.Bundle;
import android.util.TypedValue;

import bindings.BindingFactory;

import changepasswordui.ChangePasswordActivityObserver;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import databinding.ActivityChangePasswordBinding;

import fragments.BaseFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.LazyThreadSafetyMode;

import lazy.LazyValue;

import livedata.LiveEvent;
import livedata.ObserverAdapter;

import nu.veldezo.sportid.SportIdDesign;

import sportidbase.SportIdActivity;
import sportidbase.SportIdViewModel;

import util.CoroutineUtils;

import viewmodels.ActivityParameters;
import viewmodels.ActivityViewModelInitializer;

public final class ChangePasswordActivity extends SportIdActivity {
    public final LazyValue binding;
    public final LazyValue viewModel;

    public ChangePasswordActivity() {
        // Both lazy values use NONE, so they are built without locking and should be read on one
        // thread.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;

        BindingFactory bindingFactory = new BindingFactory(this, 3);
        this.binding = CoroutineUtils.lazy(mode, bindingFactory);

        ActivityParameters parameters = new ActivityParameters(this, 2);
        this.viewModel = CoroutineUtils.lazy(mode, new ActivityViewModelInitializer(this, parameters, 2));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Reading the binding here builds it and sets the layout before any fragment is placed.
        setContentView(((ActivityChangePasswordBinding) binding.getValue()).root);

        // The theme's sportIdFlavor attribute picks the design: 1 is Material, anything else Veldezo.
        TypedValue value = new TypedValue();
        if (!getTheme().resolveAttribute(R.attr.sportIdFlavor, value, true)) {
            // If the theme lacks the attribute, value becomes null and flavor 0, which selects
            // VELDEZO.
            value = null;
        }
        int flavor = value != null ? value.data : 0;
        SportIdDesign design = flavor != 0 ? flavor != 1 ? SportIdDesign.VELDEZO : SportIdDesign.MATERIAL
                : SportIdDesign.VELDEZO;

        BaseFragment fragment;

        switch (design) {
            case MATERIAL:
                Bundle materialExtras = getIntent().getExtras();
                fragment = new MaterialChangePasswordFragment();
                // Missing extras are replaced by Bundle.EMPTY so the fragment never gets null
                // arguments.
                fragment.setArguments(materialExtras == null ? Bundle.EMPTY : materialExtras);
                break;
            default:
                Bundle extras = getIntent().getExtras();
                fragment = new VeldezoChangePasswordFragment();
                fragment.setArguments(extras == null ? Bundle.EMPTY : extras);
                break;
        }

        FragmentManager fragmentStack = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentStack.beginTransaction();
        // replace drops any fragment already in the container; commit queues the transaction
        // instead of running it at once.
        transaction.replace(R.id.content, fragment, null);
        transaction.commit();

        SportIdViewModel changedViewModel = (SportIdViewModel) viewModel.getValue();
        LiveEvent changedEvent = changedViewModel.passwordChangedEvent;
        ChangePasswordActivityObserver changedObserver = new ChangePasswordActivityObserver(this, 0);
        changedEvent.observe(this, new ObserverAdapter(21, changedObserver));

        // Same view model instance as above; the lazy value is built only once.
        SportIdViewModel navigationViewModel = (SportIdViewModel) viewModel.getValue();
        LiveEvent navigationEvent = navigationViewModel.changePasswordNavigationEvent;
        ChangePasswordActivityObserver navigationObserver = new ChangePasswordActivityObserver(this, 1);
        navigationEvent.observe(this, new ObserverAdapter(22, navigationObserver));
    }

    public static final int DEFAULT_STATE = 0;
}
