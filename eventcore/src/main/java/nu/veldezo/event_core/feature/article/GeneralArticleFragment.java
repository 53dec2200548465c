/*
 * A page inside the article sheet that shows the general article layout. It shares the parent
 * sheet's ArticleViewModel by resolving the view model from the parent fragment's store, so both
 * read the same articleLiveData. When the view is created, it tints the content's links and the
 * button's icon and text with the app's basic colors. It then passes each article emission to
 * ArticleAction with code 4.
 */
package nu.veldezo.event_core.feature.article;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStoreOwner;

import articles.ArticleAction;
import articles.ArticleGeneralBindingFactory;

import databinding.ArticleGeneralBinding;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.reflect.KProperty;

import nu.veldezo.event_core.components.EventButton;

import theme.AppColors;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

public final class GeneralArticleFragment extends Hilt_GeneralArticleFragment {

    /**
     * Property reference used as the key for binding.getValue; index 0 is the binding.
     */
    public static final KProperty[] DELEGATED_PROPERTIES;

    /**
     * Resolved from the parent fragment, not from this page.
     */
    public final ViewModelLazy viewModel;

    /**
     * The delegate builds ArticleGeneralBinding from the view through the factory; the callback
     * does nothing.
     */
    public final ViewBindingProperty binding = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, ArticleGeneralBindingFactory.INSTANCE, binding -> kotlin.Unit.INSTANCE);

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(GeneralArticleFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/ArticleGeneralBinding;", 0);
        properties[0] = Reflection.property1(bindingProperty);
        DELEGATED_PROPERTIES = properties;
    }

    public GeneralArticleFragment() {
        // the article sheet's view model: the sheet that shows this page owns it
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> (ViewModelStoreOwner) requireParentFragment());
        // ArticleViewModel is keyed by class in the parent's store, so this returns the instance
        // the parent already made; requireParentFragment throws IllegalStateException if this page
        // has no parent fragment. NONE is enough because the owner is only read on the main
        // thread.
        viewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(ArticleViewModel.class/* ViewModel */),
                () -> ((ViewModelStoreOwner) owner.getValue()).getViewModelStore(),
                () -> ((HasDefaultViewModelProviderFactory) owner.getValue()).getDefaultViewModelProviderFactory(),
                () -> ((HasDefaultViewModelProviderFactory) owner.getValue()).getDefaultViewModelCreationExtras()
        );
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Links in the content text use the same basic color list as the button below.
        getBinding().content.setLinkTextColor(AppColors.getBasicColorStateList());

        EventButton button = getBinding().button;
        button.setIconTint(AppColors.getBasicColorStateList());
        button.setTextColor(AppColors.getBasicColorStateList());
        ((ArticleViewModel) viewModel.getValue()).articleLiveData.observe(getViewLifecycleOwner(), new ArticleAction(this, 4)::invoke);
    }

    /**
     * Each call goes through the delegate with the static property key; callers get the binding
     * for the current view.
     */
    public final ArticleGeneralBinding getBinding() {
        KProperty property = DELEGATED_PROPERTIES[0];
        return (ArticleGeneralBinding) binding.getValue(this, property);
    }

}
