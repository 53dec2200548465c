/*
 * Shows share-result content for a slide screen built entirely in Compose, and reacts to fragment
 * results posted under the "shareEventOverlay" key. The ShareResultViewModel is created lazily, on
 * the first getViewModel call. onCreateView builds the ComposeView, and onViewCreated registers
 * the result listener, so the listener lives only as long as the view.
 */
package nu.veldezo.event_core.feature.share_result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewModelLazy;

import cj.ShareContent;

import ej.MenuItemListener;

import androidx.fragment.app.FragmentViewModelLazyKt;

import jl.ViewModelProducerLambda;

import ml.FactoryProducerLambda;

import androidx.compose.ui.platform.ViewCompositionStrategy;

import intrinsics.KotlinIntrinsics;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Reflection;

public final class ScreenSlideShareResultEventFragment extends Fragment {
    public static final int $stable = 0;
    public final ViewModelLazy viewModel;

    public ScreenSlideShareResultEventFragment() {
        super();
        // The arguments follow createViewModelLazy's order: the view-model class, then producers
        // for the store, the creation extras and the factory.
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(ShareResultViewModel.class), new ViewModelProducerLambda(9, this),
                new FactoryProducerLambda(this, 1),
                new ViewModelProducerLambda(10, this));
    }

    public final ShareResultViewModel getViewModel() {
        return (ShareResultViewModel) viewModel.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinIntrinsics.checkNotNullParameter("inflater", inflater);
        ComposeView composeView = new ComposeView(requireContext());
        // The composition is disposed when the view tree's lifecycle owner, the fragment's view
        // lifecycle, is destroyed, rather than when the ComposeView detaches.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        ShareContent content = new ShareContent(3, this);
        // static read kept for its class initialization
        Object marker = ViewCompositionStrategy.Companion;
        composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-383958319, true, content));
        return composeView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        // Registered on the activity's fragment manager, so results set there under this key reach
        // this fragment; passing the view lifecycle owner removes the listener when the view is
        // destroyed and holds results until the view is started.
        requireActivity().getSupportFragmentManager().setFragmentResultListener(
                "shareEventOverlay",
                getViewLifecycleOwner(),
                new MenuItemListener(19, this));
    }
}
