/*
 * Shows a dialog for one participant taken from the navigation arguments. onCreate puts that
 * participant into the ViewModel. onViewCreated clips the root view to its outline, records a view
 * event, and wires the close, secondary and primary buttons to RaceFinishClickListener instances
 * built with 0, 1 and 2. It then applies insets to the app bar and observes the ViewModel's
 * derived state against the view lifecycle.
 */
package nu.veldezo.event_core.feature.race_finish;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.NavArgsLazy;

import analytics.AnalyticsEvent;
import analytics.AnalyticsEventType;

import databinding.FragmentRaceFinishDialogBinding;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;
import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import extensions.ViewExtensions;

import racefinish.ObserverAdapter;

import racefinish.InsetsHandler;

import intrinsics.KotlinIntrinsics;

import kotlin.LazyThreadSafetyMode;

import kotlin.Lazy;

import extras.ExtrasProducer;

import factories.FactoryProducer;

import helpers.FragmentHelpers;

import initializers.OwnerInitializer;

import lazy.ItemSelectedListener;
import lazy.LazyValue;

import owners.FragmentProducer;

import stores.StoreProducer;

import util.CoroutineUtils;

import nu.veldezo.event_core.components.EventButton;

import outline.ClipOutlineProvider;

import racefinish.RaceFinishAnalytics;
import racefinish.RaceFinishArgs;
import racefinish.RaceFinishBindingFactory;
import racefinish.RaceFinishClickListener;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import theme.AppColors;

public final class RaceFinishDialogFragment extends Hilt_RaceFinishDialogFragment {

    public final ViewBindingProperty binding$delegate;
    public final Lazy viewModel$delegate;
    public final ItemSelectedListener args$delegate;
    public final NavArgsLazy navArgs;

    public RaceFinishDialogFragment() {
        binding$delegate = FragmentViewBindings.viewBindingFragment(this, RaceFinishBindingFactory.INSTANCE);
        FragmentProducer ownerProducer = new FragmentProducer(22, this);
        // NONE skips locking, so the shared owner must be resolved on one thread. The store,
        // extras and factory producers all use it.
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new OwnerInitializer(ownerProducer, 24));
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(RaceFinishViewModel.class),
                new StoreProducer(owner, 6),
                new ExtrasProducer(owner, 16),
                new FactoryProducer(this, owner, 26));
        args$delegate = FragmentHelpers.createDelegate(this);
        // NavArgsLazy reads the bundle on first access, and requireArguments throws
        // IllegalStateException when the fragment has none. A missing bundle therefore fails in
        // onCreate.
        navArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(RaceFinishArgs.class), this::requireArguments);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RaceFinishViewModel viewModel = (RaceFinishViewModel) viewModel$delegate.getValue();
        RaceFinishArgs args = (RaceFinishArgs) navArgs.getValue();
        // This runs before any view exists, so the state observed in onViewCreated already derives
        // from this participant. It runs again when the fragment is recreated, setting the
        // participant from the same arguments.
        viewModel.mutableState.setValue(args.participant);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkParameter("view", view);

        ClipOutlineProvider outlineProvider = new ClipOutlineProvider(1, view);
        // Without clipToOutline the provider's shape would not cut the view's drawing.
        view.setClipToOutline(true);
        view.setOutlineProvider(outlineProvider);

        RaceFinishAnalytics analytics = ((RaceFinishViewModel) viewModel$delegate.getValue()).analytics;
        // Sent from onViewCreated, so each new view records another event. That includes a view
        // rebuilt after a configuration change.
        analytics.tracker.track(new AnalyticsEvent("race_finish_view", AnalyticsEventType.CONTENT_VIEW));

        getBinding().closeButton.setOnClickListener(new RaceFinishClickListener(this, 0));

        EventButton eventButton = getBinding().secondaryButton;
        eventButton.setTextColor(AppColors.accentColor());
        eventButton.setOnClickListener(new RaceFinishClickListener(this, 1));

        EventButton eventButton2 = getBinding().primaryButton;
        // The primary label comes from the button theme at runtime and replaces any text the
        // layout gives.
        eventButton2.setText(AppColors.buttonTheme().getButtonTextRes());
        eventButton2.setOnClickListener(new RaceFinishClickListener(this, 2));

        ViewExtensions.applyInsets(getBinding().appBar, new InsetsHandler(2, this));

        ((RaceFinishViewModel) viewModel$delegate.getValue()).state.observe(getViewLifecycleOwner(), new ObserverAdapter(16, this));
    }

    public final FragmentRaceFinishDialogBinding getBinding() {
        // delegatedProperties is static and filled by the static block below when the class loads.
        // It is therefore set before this is first called, even though it is declared later.
        return (FragmentRaceFinishDialogBinding) binding$delegate.getValue(this, delegatedProperties[0]);
    }

    public static final KProperty[] delegatedProperties;

    static {
        KProperty[] properties = new KProperty[1];
        properties[0] = Reflection.property1(new PropertyReference1Impl(RaceFinishDialogFragment.class, "binding", "getBinding()Lnu/veldezo/event_core/databinding/FragmentRaceFinishDialogBinding;", 0));
        delegatedProperties = properties;
    }
}
