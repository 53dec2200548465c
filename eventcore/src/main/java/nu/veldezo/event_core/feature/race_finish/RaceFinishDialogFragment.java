package nu.veldezo.event_core.feature.race_finish;

import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.e2_2;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;

import databinding.FragmentRaceFinishDialogBinding;

import delegates.ViewBindingProperty;

import extensions.ViewInsets;

import extras.ExtrasProducer;

import factories.FactoryProducer;

import fragments.ObserverAdapter;

import handlers.InsetsHandler;

import helpers.FragmentHelpers;

import initializers.OwnerInitializer;

import intrinsics.KotlinIntrinsics;

import kotlin.LazyThreadSafetyMode;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import navigation.ArgumentsLazy;

import nu.veldezo.event_core.components.EventButton;

import outlines.ClipOutlineProvider;

import owners.FragmentProducer;

import racefinish.RaceFinishAnalytics;
import racefinish.RaceFinishArgs;
import racefinish.RaceFinishBindingFactory;
import racefinish.RaceFinishClickListener;

import reflect.PropertyHandle;

import reflection.PropertyReference;
import reflection.Reflection;

import stores.StoreProducer;

import theme.AppColors;

import utils.CoroutineUtils;

import viewmodels.ViewModelLazies;

public final class RaceFinishDialogFragment extends Hilt_RaceFinishDialogFragment {

    public final ViewBindingProperty binding$delegate;
    public final e2_2 viewModel$delegate;
    public final ItemSelectedListener args$delegate;
    public final ArgumentsLazy navArgs;

    public RaceFinishDialogFragment() {
        binding$delegate = d_2.D(this, RaceFinishBindingFactory.INSTANCE);
        FragmentProducer ownerProducer = new FragmentProducer(22, this);
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new OwnerInitializer(ownerProducer, 24));
        viewModel$delegate = ViewModelLazies.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(RaceFinishViewModel.class),
                new StoreProducer(owner, 6),
                new ExtrasProducer(owner, 16),
                new FactoryProducer(this, owner, 26));
        args$delegate = FragmentHelpers.createDelegate(this);
        navArgs = new ArgumentsLazy(Reflection.getOrCreateKotlinClass(RaceFinishArgs.class), new FragmentProducer(21, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RaceFinishViewModel viewModel = (RaceFinishViewModel) viewModel$delegate.getValue();
        RaceFinishArgs args = (RaceFinishArgs) navArgs.getValue();
        viewModel.mutableState.l(args.participant);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkParameter("view", view);

        ClipOutlineProvider outlineProvider = new ClipOutlineProvider(1, view);
        view.setClipToOutline(true);
        view.setOutlineProvider(outlineProvider);

        RaceFinishAnalytics analytics = ((RaceFinishViewModel) viewModel$delegate.getValue()).analytics;
        analytics.tracker.log(new AnalyticsEvent("race_finish_view", new AnalyticsParams((Long) null, 3)));

        getBinding().closeButton.setOnClickListener(new RaceFinishClickListener(this, 0));

        EventButton eventButton = getBinding().secondaryButton;
        eventButton.setTextColor(AppColors.accentColor());
        eventButton.setOnClickListener(new RaceFinishClickListener(this, 1));

        EventButton eventButton2 = getBinding().primaryButton;
        eventButton2.setText(AppColors.buttonTheme().getButtonTextRes());
        eventButton2.setOnClickListener(new RaceFinishClickListener(this, 2));

        ViewInsets.applyInsets(getBinding().appBar, new InsetsHandler(2, this));

        ((RaceFinishViewModel) viewModel$delegate.getValue()).state.f(getViewLifecycleOwner(), new ObserverAdapter(16, this));
    }

    public final FragmentRaceFinishDialogBinding getBinding() {
        return (FragmentRaceFinishDialogBinding) binding$delegate.getValue(this, delegatedProperties[0]);
    }

    public static final PropertyHandle[] delegatedProperties;

    static {
        PropertyHandle[] properties = new PropertyHandle[1];
        properties[0] = new PropertyReference(RaceFinishDialogFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentRaceFinishDialogBinding;");
        delegatedProperties = properties;
    }
}
