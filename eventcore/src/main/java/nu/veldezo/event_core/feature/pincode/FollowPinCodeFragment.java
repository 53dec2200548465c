/*
 * Screen where a pin code is entered to follow a participant. onCreate registers a listener for
 * "request_scanned_qr" results and seeds the view model's pin code from the navigation arguments.
 * onViewCreated loads the shake animation and wires the back, scan and delete buttons and ten
 * digit keys. It then observes loading, pinCodeState, resultEvent, error and errorEvent with the
 * view lifecycle owner. The view model comes from createViewModelLazy, whose store, extras and
 * factory producers all read one lazily produced value.
 */
package nu.veldezo.event_core.feature.pincode;

import androidx.navigation.NavArgsLazy;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;

import ak.BindingFactory;
import ak.ClickHandler;
import ak.NavArgs;
import ak.PinCodeObserver;
import ak.StateObserver;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridLayout;
import android.widget.TextView;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KProperty;

import com.dornevik.eventapp.lincolnmarathonhalfmarathon.R;

import dc.SessionLookup;

import androidx.fragment.app.FragmentViewModelLazyKt;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import databinding.FragmentFollowPinCodeBinding;
import databinding.PinCodeKeypadBinding;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.IntIterator;

import kotlin.LazyThreadSafetyMode;

import mi.ExtrasLambda;
import mi.FactoryLambda;
import mi.ViewModelFactoryLambda;

import mj.ArgFunction;


import qi.KeyClickListener;

import intrinsics.KotlinIntrinsics;

import s4.ObserverAdapter;

import util.CoroutineUtils;

import tj.OwnerProducer;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import vi.ResultListener;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import kotlin.collections.CollectionsKt;

import theme.AppColors;

import zj.LiveDataObserver;

public final class FollowPinCodeFragment extends Hilt_FollowPinCodeFragment {
    public static final KProperty[] $$delegatedProperties = {new PropertyReference1Impl(FollowPinCodeFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentFollowPinCodeBinding;", 0)};
    public final ViewBindingProperty bindingDelegate;
    public final NavArgsLazy navArgs;
    public final ItemSelectedListener eventSession;
    public final ViewModelLazy viewModel;
    /**
     * Null until onViewCreated, and reloaded for each new view.
     */
    public Animation shakeAnimation;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered on the parent FragmentManager with this fragment as the lifecycle owner, so
        // results under that key arrive only while this fragment is at least STARTED, and the
        // listener is removed when it is destroyed.
        getParentFragmentManager().setFragmentResultListener("request_scanned_qr", this, new ResultListener(3, this));
        // Runs on every onCreate, so a recreated fragment sets the pin code from the arguments
        // again; navArgs parses the arguments here on first access.
        this.getViewModel().pinCodeLiveData.setValue(((NavArgs) this.navArgs.getValue()).pinCode);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        // requireContext throws if the fragment is not attached, which cannot happen in
        // onViewCreated.
        this.shakeAnimation = AnimationUtils.loadAnimation(this.requireContext(), R.anim.shake);
        this.getBinding().progressBar.setIndeterminateTintList(AppColors.primaryColorList());
        this.getBinding().backButton.setOnClickListener(new ClickHandler(this, 0));
        PinCodeKeypadBinding pinCodeKeypadBinding = this.getBinding().keypad;
        pinCodeKeypadBinding.scanButton.setOnClickListener(new ClickHandler(this, 1));
        pinCodeKeypadBinding.deleteButton.setOnClickListener(new ClickHandler(this, 2));

        GridLayout grid = (GridLayout) pinCodeKeypadBinding.grid;
        KotlinIntrinsics.checkNotNullExpressionValue("grid", grid);
        // Digit keys are looked up by their "digit<n>" tags, from 9 down to 0.
        IntProgression digits = IntProgression.Companion.fromClosedRange(9, 0, -1);
        // An IntProgression is not a Collection, so collectionSizeOrDefault returns the default
        // 10, which matches the ten keys 9 down to 0.
        ArrayList digitView = new ArrayList(CollectionsKt.collectionSizeOrDefault(digits, 10));
        Iterator view2 = digits.iterator();
        while (((IntProgressionIterator) view2).hasNext()) {
            // findViewWithTag returns null when no view in the grid has the tag, so all of
            // "digit0" to "digit9" must exist or the click wiring below throws a
            // NullPointerException.
            digitView.add((TextView) grid.findViewWithTag("digit" + ((IntIterator) view2).nextInt()));
        }
        Iterator index = digitView.iterator();
        while (index.hasNext()) {
            TextView digit = (TextView) index.next();
            // Each key gets its own listener, which holds that key's TextView.
            digit.setOnClickListener(new KeyClickListener(this, 7, digit));
        }
        // Every observer here uses the view lifecycle owner, so it is removed when the view is
        // destroyed and none pile up across view recreations.
        this.getViewModel().loading.observe(this.getViewLifecycleOwner(), new LiveDataObserver(2, new PinCodeObserver(this, 0)));
        this.getViewModel().pinCodeState.observe(this.getViewLifecycleOwner(), new ObserverAdapter(8, this));

        this.getViewModel().resultEvent.observe(this.getViewLifecycleOwner(), new LiveDataObserver(2, new StateObserver(this, 0)));
        this.getViewModel().error.observe(this.getViewLifecycleOwner(), new LiveDataObserver(2, new PinCodeObserver(this, 1)));
        this.getViewModel().errorEvent.observe(this.getViewLifecycleOwner(), new LiveDataObserver(2, new StateObserver(this, 1)));
    }

    public final FragmentFollowPinCodeBinding getBinding() {
        return (FragmentFollowPinCodeBinding) this.bindingDelegate.getValue(this, $$delegatedProperties[0]);
    }

    public final FollowPinCodeViewModel getViewModel() {
        return (FollowPinCodeViewModel) this.viewModel.getValue();
    }

    public FollowPinCodeFragment() {
        super();
        this.bindingDelegate = FragmentViewBindings.viewBindingFragment(this, BindingFactory.BINDER);
        ArgFunction ownerFunction = new ArgFunction(18, this);
        LazyValue lazyValue = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new OwnerProducer(ownerFunction, 5));
        // createViewModelLazy takes the store, extras and factory producers in that argument
        // order; all three read lazyValue, so the owner is looked up once.
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FollowPinCodeViewModel.class), new FactoryLambda(lazyValue, 27), new ExtrasLambda(lazyValue, 27), new ViewModelFactoryLambda(this, lazyValue, 27));
        this.eventSession = SessionLookup.sessionOf(this);
        // NavArgsLazy builds NavArgs from the bundle that ArgFunction supplies, on first getValue.
        this.navArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(NavArgs.class), new ArgFunction(17, this));
    }
}
