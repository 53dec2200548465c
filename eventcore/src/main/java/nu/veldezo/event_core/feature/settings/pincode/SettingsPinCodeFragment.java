/*
 * Drives the screen for entering a pin code on a numeric keypad. onViewCreated loads the shake
 * animation and wires the back, backspace and ten digit keys to click listeners. It also hides the
 * QR-scan key. It then observes errorEvent, statusRes, clearEvent, shakeEvent and status from
 * SettingsPinCodeViewModel, plus profileLiveData from MainViewModel. Both view models are resolved
 * lazily, on first getValue.
 */
package nu.veldezo.event_core.feature.settings.pincode;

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

import factorylambdas.ViewModelFactoryLambda;

import androidx.fragment.app.FragmentViewModelLazyKt;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import databinding.FragmentSettingsPinCodeBinding;
import databinding.LayoutKeypadBinding;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.IntIterator;

import fragmentlambdas.FragmentLambda;
import fragmentlambdas.ViewModelStoreLambda;

import kotlin.LazyThreadSafetyMode;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;

import observers.ObserverLambda;

import nu.veldezo.event_core.feature.main.MainViewModel;

import clicks.DigitClickListener;

import intrinsics.KotlinIntrinsics;

import fragment.ObserverAdapter;

import util.CoroutineUtils;

import lambdas.CreationExtrasLambda;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import kotlin.collections.CollectionsKt;

import theme.AppColors;

import callbacks.CallbackLambda;

import pincodeui.DefaultFactoryLambda;
import pincodeui.PinCodeClickListener;
import pincodeui.PinCodeBindingFactory;
import pincodeui.PinCodeFunction;
import pincodeui.PinCodeObserver;

import navigation.FragmentUtils;

public final class SettingsPinCodeFragment extends Hilt_SettingsPinCodeFragment {
    /**
     * Index 0 is the reference to the binding property, and it is handed to binding.getValue in
     * getBinding().
     */
    public static final KProperty[] delegatedProperties = {new PropertyReference1Impl(SettingsPinCodeFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSettingsPinCodeBinding;", 0)};
    /**
     * It stays null until onViewCreated loads R.anim.shake.
     */
    public Animation shakeAnimation;
    /**
     * The delegate builds the binding from the fragment's view, so getBinding() is only usable
     * while a view exists.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragment(this, PinCodeBindingFactory.INSTANCE);
    public final ViewModelLazy viewModel;
    public final ViewModelLazy mainViewModel;
    public final ItemSelectedListener navController;

    public SettingsPinCodeFragment() {
        FragmentLambda fragmentLambda = new FragmentLambda(7, this);
        // LazyThreadSafetyMode.NONE skips locking, so the first read must come from one thread.
        // The lazy value supplies the store, factory and creation extras passed to the next line.
        LazyValue lazyValue = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new CallbackLambda(fragmentLambda, 6));
        // Nothing is created here; the ViewModel is obtained on the first getViewModel() call.
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SettingsPinCodeViewModel.class), new ViewModelStoreLambda(lazyValue, 4), new ViewModelFactoryLambda(lazyValue, 28), new CreationExtrasLambda(this, lazyValue, 16));
        this.mainViewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new FragmentLambda(5, this), new DefaultFactoryLambda(this, 0), new FragmentLambda(6, this));
        this.navController = FragmentUtils.navController(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Animation loadAnimation;
        KotlinIntrinsics.checkNotNullParameter("view", view);
        // requireContext() throws if the fragment is detached, and it is attached by the time
        // onViewCreated runs.
        loadAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake);
        this.shakeAnimation = loadAnimation;
        getBinding().progressBar.setIndeterminateTintList(AppColors.getAccent());
        getBinding().buttonBack.setOnClickListener(new PinCodeClickListener(this, 0));
        LayoutKeypadBinding layoutKeypadBinding = getBinding().keypad;
        View buttonScanQr = layoutKeypadBinding.buttonScanQr;
        KotlinIntrinsics.checkNotNullExpressionValue("buttonScanQr", buttonScanQr);
        // 8 is View.GONE, so the scan key takes no space in the keypad. The listener attached next
        // stays set but cannot be tapped while the key is hidden.
        buttonScanQr.setVisibility(8);
        layoutKeypadBinding.buttonScanQr.setOnClickListener(new PinCodeClickListener(this, 1));
        layoutKeypadBinding.buttonBackspace.setOnClickListener(new PinCodeClickListener(this, 2));
        GridLayout gridLayout = (GridLayout) layoutKeypadBinding.grid;
        KotlinIntrinsics.checkNotNullExpressionValue("grid", gridLayout);
        // Digit keys 9 down to 0 are found by their "digit<n>" tag in the keypad grid
        IntProgression intProgression = IntProgression.Companion.fromClosedRange(9, 0, -1);
        // An IntProgression is not a Collection, so the default capacity of 10 is used. That
        // matches the ten keys from 9 down to 0.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(intProgression, 10));
        Iterator it = intProgression.iterator();
        while (((IntProgressionIterator) it).hasNext()) {
            // Every tag from digit0 to digit9 must exist in the grid. A missing one leaves null in
            // the list, and the loop below then throws.
            arrayList.add((TextView) gridLayout.findViewWithTag("digit" + ((IntIterator) it).nextInt()));
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            TextView textView = (TextView) it2.next();
            // Each key gets its own listener holding its TextView.
            textView.setOnClickListener(new DigitClickListener(this, 12, textView));
        }
        // These observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed. A recreated view therefore does not stack duplicate observers.
        getViewModel().errorEvent.observe(getViewLifecycleOwner(), new ObserverLambda(13, new PinCodeObserver(this, 0)));
        ((MainViewModel) this.mainViewModel.getValue()).profileLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(25, this));
        getViewModel().statusRes.observe(getViewLifecycleOwner(), new ObserverLambda(13, new PinCodeObserver(this, 1)));
        getViewModel().clearEvent.observe(getViewLifecycleOwner(), new ObserverLambda(13, new PinCodeFunction(this, 0)));
        getViewModel().shakeEvent.observe(getViewLifecycleOwner(), new ObserverLambda(13, new PinCodeObserver(this, 2)));
        getViewModel().status.observe(getViewLifecycleOwner(), new ObserverLambda(13, new PinCodeFunction(this, 1)));
    }

    public final FragmentSettingsPinCodeBinding getBinding() {
        // The cast assumes the factory returns a FragmentSettingsPinCodeBinding for this layout.
        return (FragmentSettingsPinCodeBinding) this.binding.getValue(this, delegatedProperties[0]);
    }

    public final SettingsPinCodeViewModel getViewModel() {
        // The first call creates or retrieves the ViewModel from the store supplied by the lazy
        // owner.
        return (SettingsPinCodeViewModel) this.viewModel.getValue();
    }
}
