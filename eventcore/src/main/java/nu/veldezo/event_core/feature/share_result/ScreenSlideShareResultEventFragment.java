package nu.veldezo.event_core.feature.share_result;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewModelLazy;

import cj.ShareContent;

import ej.MenuItemListener;

import i7.FragmentViewModelLazyKt;

import jl.ViewModelProducerLambda;

import ml.FactoryProducerLambda;

import p2.x1_2;

import rf.KotlinIntrinsics;

import s1.b_2;
import s1.c_2;

import s4.Fragment;

import vg.Reflection;

public final class ScreenSlideShareResultEventFragment extends Fragment {
    public static final int $stable = 0;
    public final ViewModelLazy viewModel;

    public ScreenSlideShareResultEventFragment() {
        super();
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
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
        ComposeView composeView = new ComposeView(requireContext(), null, 6);
        composeView.setViewCompositionStrategy(x1_2.H);
        ShareContent content = new ShareContent(3, this);
        // static read kept for its class initialization
        Object marker = c_2.a;
        composeView.setContent(new b_2(-383958319, content, true));
        return composeView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        requireActivity().u0.v().setFragmentResultListener(
                "shareEventOverlay",
                getViewLifecycleOwner(),
                new MenuItemListener(19, this));
    }
}
