package nu.veldezo.event_core.feature.participants;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.camera.camera2.internal.f0_2;
import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import bh.KProperty;

import dc.SessionLookup;

import dj.ScrollChangeListener;

import ej.MenuItemListener;

import i7.ViewModelLazies;

import ig.ItemSelectedListener;
import ig.LazyValue;

import ii.FragmentSearchParticipantsBinding;

import kotlin.LazyThreadSafetyMode;

import mi.ExtrasLambda;
import mi.FactoryLambda;
import mi.ViewModelFactoryLambda;

import mj.ArgFunction;

import nu.veldezo.event_core.feature.main.MainViewModel;

import pi.OwnerLambda;

import rf.KotlinIntrinsics;

import s4.FragmentViewLifecycleOwner;

import tf.CoroutineUtils;

import tj.OwnerProducer;

import vg.MutablePropertyReference;
import vg.Reflection;

import w7.Extensions;

import wh.ItemHandler;

import xc.ViewBindingProperty;

import xh.AppColors;

import zj.BindingFactory;
import zj.ClickListener;
import zj.FragmentCallback;
import zj.LiveDataObserver;
import zj.ParticipantsAdapter;
import zj.ParticipantsCallback;

public final class SearchParticipantsFragment extends Hilt_SearchParticipantsFragment {
    public static final KProperty[] $$delegatedProperties = {new MutablePropertyReference(SearchParticipantsFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentSearchParticipantsBinding;")};
    public final ViewBindingProperty bindingDelegate;
    public final ItemSelectedListener eventSession;
    public final ParticipantsAdapter participantsAdapter;
    public final ViewModelLazy viewModel;
    public final ViewModelLazy mainViewModel;

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        // A second adapter is built here but never attached; the field instance is used below.
        new ParticipantsAdapter(this, false, true, new FragmentCallback(this, 3), new ParticipantsCallback(this, 0), new ParticipantsCallback(this, 1), 2);
        getBinding().backButton.setOnClickListener(new ClickListener(this, 0));
        getBinding().searchIcon.setImageTintList(AppColors.primaryColorList());
        getBinding().clearButton.setOnClickListener(new ClickListener(this, 1));
        EditText editText = getBinding().searchBar;
        KotlinIntrinsics.checkNotNullExpressionValue("searchBar", editText);
        Extensions.textChanged(editText, new FragmentCallback(this, 0));
        getBinding().swipeRefreshLayout.setOnRefreshListener(new MenuItemListener(6, this));
        getBinding().recyclerView.setOnScrollChangeListener(new ScrollChangeListener(2, this));
        getBinding().recyclerView.setAdapter(this.participantsAdapter);
        getViewModel().loading.observe(getViewLifecycleOwner(), new LiveDataObserver(0, new FragmentCallback(this, 1)));
        getViewModel().participants.observe(getViewLifecycleOwner(), new LiveDataObserver(0, new FragmentCallback(this, 2)));
        MainViewModel mainVm = (MainViewModel) this.mainViewModel.getValue();
        FragmentViewLifecycleOwner owner2 = getViewLifecycleOwner();
        f0_2 actionObserver = new f0_2(6, this);

        d_2.u(mainVm.event, owner2, actionObserver);
    }

    public final FragmentSearchParticipantsBinding getBinding() {
        return (FragmentSearchParticipantsBinding) this.bindingDelegate.getValue(this, $$delegatedProperties[0]);
    }

    public final SearchParticipantsViewModel getViewModel() {
        return (SearchParticipantsViewModel) this.viewModel.getValue();
    }

    public SearchParticipantsFragment() {
        super();
        this.bindingDelegate = d_2.C(this, BindingFactory.BINDER, new ItemHandler(25));
        ArgFunction ownerFunction = new ArgFunction(16, this);
        LazyValue lazyValue = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new OwnerProducer(ownerFunction, 4));

        this.viewModel = ViewModelLazies.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SearchParticipantsViewModel.class), new FactoryLambda(lazyValue, 26), new ExtrasLambda(lazyValue, 26), new ViewModelFactoryLambda(this, lazyValue, 26));
        this.mainViewModel = ViewModelLazies.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new ArgFunction(14, this), new OwnerLambda(this, 8), new ArgFunction(15, this));
        this.eventSession = SessionLookup.sessionOf(this);
        this.participantsAdapter = new ParticipantsAdapter(this, false, true, new FragmentCallback(this, 3), new ParticipantsCallback(this, 0), new ParticipantsCallback(this, 1), 2);
    }
}
