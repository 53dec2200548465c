/*
 * A bottom sheet that shows one article. It owns an ArticleViewModel scoped to itself, created on
 * first use in onViewCreated. It observes the article and its mapped kind through ArticleAction
 * handlers. Child pages such as GeneralArticleFragment get the same view model through their
 * parent fragment. The dialog opens expanded and can be dragged.
 */
package nu.veldezo.event_core.feature.article;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelLazy;

import articles.ArticleAction;
import articles.ArticleBottomSheetBindingFactory;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import databinding.FragmentArticleBottomSheetBinding;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KProperty;

import theme.AppColors;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

/**
 * Shows an article in a bottom sheet
 */
public final class ArticleBottomSheetFragment extends Hilt_ArticleBottomSheetFragment {

    /**
     * Property reference used as the key for binding.getValue; index 0 is the binding.
     */
    public static final KProperty[] DELEGATED_PROPERTIES;

    /**
     * Scoped to this fragment's ViewModelStore, so it survives configuration changes while the
     * sheet stays open.
     */
    public final ViewModelLazy viewModel;

    /**
     * The delegate builds FragmentArticleBottomSheetBinding from the view through the factory; the
     * callback does nothing.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, ArticleBottomSheetBindingFactory.INSTANCE, binding -> kotlin.Unit.INSTANCE);

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(ArticleBottomSheetFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentArticleBottomSheetBinding;", 0);
        properties[0] = Reflection.property1(bindingProperty);
        DELEGATED_PROPERTIES = properties;
    }

    /**
     * The store, factory and extras are read only when the view model is first requested; reading
     * them here, before attach, would throw IllegalStateException.
     */
    public ArticleBottomSheetFragment() {
        viewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(ArticleViewModel.class/* ViewModel */),
                () -> getViewModelStore(),
                () -> getDefaultViewModelProviderFactory(),
                () -> getDefaultViewModelCreationExtras()
        );
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // After the base setup, the steps below stop the container's layout transition from
        // animating parent views, tint the progress indicator, then observe the article kind
        // (ArticleAction code 3) and the article (code 1). Both use the view's lifecycle owner, so
        // the observers are dropped when the view is destroyed and not carried over to a new view.
        super.onViewCreated(view, savedInstanceState);

        ((FragmentArticleBottomSheetBinding) binding.getValue(this, DELEGATED_PROPERTIES[0])).container.getLayoutTransition().setAnimateParentHierarchy(false);
        ((FragmentArticleBottomSheetBinding) binding.getValue(this, DELEGATED_PROPERTIES[0])).progress.setIndeterminateTintList(AppColors.getBasicColorStateList());

        ((ArticleViewModel) viewModel.getValue()).mappedArticle.observe(getViewLifecycleOwner(), new ArticleAction(this, 3)::invoke);

        ((ArticleViewModel) viewModel.getValue()).articleLiveData.observe(getViewLifecycleOwner(), new ArticleAction(this, 1)::invoke);

    }

    // Open fully
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast relies on the base class creating a BottomSheetDialog; any other type throws
        // ClassCastException.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Lets the user drag the sheet by hand.
        dialog.getBehavior().setDraggable(true);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }


}
