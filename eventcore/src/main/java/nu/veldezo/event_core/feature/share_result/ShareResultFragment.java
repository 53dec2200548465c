/*
 * Hosts the share-result flow: a ViewPager2 of pages, a Compose area, and close, secondary and
 * action buttons, all bound from the share-result layout. onCreate copies participantId from the
 * navigation arguments into the view model's mutableParticipantId, and the view model's derived
 * LiveData chain from that value. onViewCreated then wires the pager, the buttons and the Compose
 * content, and observes state, timeline and shareRequest with the view lifecycle owner. Because
 * onCreate runs before onViewCreated, the participant id is set before any observer attaches.
 */
package nu.veldezo.event_core.feature.share_result;

import android.os.Bundle;
import android.view.View;

import livedata.LiveDataUtils;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager2.widget.ViewPager2;

import androidx.navigation.NavArgsLazy;

import kotlin.reflect.KProperty;

import dc.SessionLookup;

import androidx.fragment.app.FragmentViewModelLazyKt;

import lazy.ItemSelectedListener;

import ii.FragmentShareResultBinding;

import jl.ViewModelProducerLambda;

import ml.FactoryProducerLambda;

import nu.veldezo.event_core.components.EventButton;

import androidx.compose.ui.platform.ViewCompositionStrategy;

import pl.ObserverLambda;
import pl.OnClickLambda;
import pl.ShareResultArgs;
import pl.ShareResultBinder;
import pl.ShareResultPagerAdapter;

import base.BaseViewModel;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import tk.ShareResultLambda;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import theme.AppColors;

import z5.PagerCallback;

import al.ObserverWrapper;

import cj.ShareContent;

import intrinsics.KotlinIntrinsics;

public final class ShareResultFragment extends Hilt_ShareResultFragment {
    /**
     * Holds the KProperty for the binding delegate; getBinding passes element 0 to
     * ViewBindingProperty.getValue.
     */
    public static final KProperty[] $$delegatedProperties;
    public ViewPager2 viewPager;
    public final ViewBindingProperty binding$delegate;
    public final ViewModelLazy viewModel$delegate;
    public final ItemSelectedListener args$delegate;
    /**
     * Lazily builds ShareResultArgs through NavArgsLazy from the Bundle the lambda returns;
     * onCreate is where it is read.
     */
    public final NavArgsLazy sharedViewModel$delegate;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl binding = new PropertyReference1Impl(ShareResultFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentShareResultBinding;", 0);
        Reflection.property1(binding);
        properties[0] = binding;
        $$delegatedProperties = properties;
    }

    public ShareResultFragment() {
        super();
        this.binding$delegate = LiveDataUtils.viewBinding(this, ShareResultBinder.INSTANCE);
        this.viewModel$delegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(ShareResultViewModel.class),
                new ViewModelProducerLambda(13, this), new FactoryProducerLambda(this, 3),
                new ViewModelProducerLambda(14, this));
        this.args$delegate = SessionLookup.sessionOf(this);
        this.sharedViewModel$delegate = new NavArgsLazy(Reflection.getOrCreateKotlinClass(ShareResultArgs.class),
            new ViewModelProducerLambda(15, this));
    }

    /**
     * Reads through binding$delegate using the property from $$delegatedProperties; it is called
     * from onViewCreated, after the layout is inflated.
     */
    public final FragmentShareResultBinding getBinding() {
        KProperty property = $$delegatedProperties[0];
        return (FragmentShareResultBinding) this.binding$delegate.getValue(this, property);
    }

    public final ShareResultViewModel getViewModel() {
        return (ShareResultViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareResultViewModel viewModel = this.getViewModel();
        // This is the first read of the NavArgsLazy, so the arguments are parsed here, before any
        // view exists.
        ShareResultArgs args$shared = (ShareResultArgs) this.sharedViewModel$delegate.getValue();
        // Setting mutableParticipantId starts the view model's participant-keyed LiveData, which
        // the observers in onViewCreated then receive.
        viewModel.mutableParticipantId.setValue(args$shared.participantId);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        this.viewPager = this.getBinding().viewPager;
        FragmentActivity activity = this.requireActivity();
        // The adapter uses the activity's fragment manager and lifecycle, not this fragment's
        // child manager, so its pages belong to the activity.
        ShareResultPagerAdapter adapter = new ShareResultPagerAdapter(activity.getSupportFragmentManager(), activity.getLifecycle());
        ViewPager2 viewPager = this.viewPager;
        // Lateinit-style guard: an unset viewPager throws UninitializedPropertyAccessException
        // naming the field.
        if (viewPager == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        viewPager.setAdapter(adapter);
        ViewPager2 pager = this.viewPager;
        if (pager == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        pager.registerOnPageChangeCallback(new PagerCallback(7, this));

        this.getBinding().closeButton.setOnClickListener(new OnClickLambda(this, 0));
        this.getBinding().secondaryButton.setOnClickListener(new OnClickLambda(this, 1));

        EventButton actionButton = this.getBinding().actionButton;
        actionButton.setIconTint(AppColors.accentTint());
        actionButton.setTextColor(AppColors.buttonTextColor());
        actionButton.setOnClickListener(new OnClickLambda(this, 2));

        ComposeView composeView = this.getBinding().composeView;
        // Disposes the Compose content when the fragment's view lifecycle is destroyed, matching
        // the lifetime of the observers below.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        ShareContent content = new ShareContent(4, this);
        // static read kept for its class initialization
        Object marker = ViewCompositionStrategy.Companion;
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(1734480205, true, content));

        BaseViewModel baseViewModel = this.getViewModel();
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        ShareResultLambda messageHandler = new ShareResultLambda(11, this);
        // state is observed with the view lifecycle owner, so the observer is removed when the
        // view is destroyed and added again on the next onViewCreated, which avoids duplicate
        // observers.
        ObserverWrapper observer = new ObserverWrapper(16, messageHandler);
        baseViewModel.state.observe(viewLifecycleOwner, observer);

        // timeline and shareRequest are the view model's distinctUntilChanged-wrapped streams, and
        // each gets its own ObserverLambda bound to this fragment.
        LiveDataUtils.observe(
            this.getViewModel().timeline,
            this.getViewLifecycleOwner(),
            new ObserverLambda(this, 0));

        LiveDataUtils.observe(
            this.getViewModel().shareRequest,
            this.getViewLifecycleOwner(),
            new ObserverLambda(this, 1));
    }
}
