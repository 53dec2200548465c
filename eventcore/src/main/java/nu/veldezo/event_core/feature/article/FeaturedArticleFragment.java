package nu.veldezo.event_core.feature.article;

import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import articles.ArticleFeaturedBindingFactory;
import articles.CreationExtrasSupplier;
import articles.ViewModelFactorySupplier;
import articles.ViewModelStoreSupplier;

import coroutines.CoroutineUtils;

import databinding.ArticleFeaturedBinding;

import fragments.ObserverAdapter;

import initializers.LazyInitializer;

import jvm.KotlinReflection;
import jvm.PropertyReferenceImpl;

import kotlin.LazyThreadSafetyMode;

import lambdas.FragmentOwnerLambda;

import lazy.LazyValue;

import nu.veldezo.event_core.components.EventButton;

import reflect.DelegatedProperty;

import theme.AppColors;

import viewbinding.ViewBindingProperty;

import viewmodels.FragmentViewModelLazy;

public final class FeaturedArticleFragment extends Hilt_FeaturedArticleFragment {

    public static final DelegatedProperty[] DELEGATED_PROPERTIES;

    public final ViewModelLazy viewModel;

    public final ViewBindingProperty binding = d_2.D(this, ArticleFeaturedBindingFactory.INSTANCE);

    static {
        DelegatedProperty[] properties = new DelegatedProperty[1];
        PropertyReferenceImpl bindingProperty = new PropertyReferenceImpl(FeaturedArticleFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/ArticleFeaturedBinding;");
        properties[0] = bindingProperty;
        DELEGATED_PROPERTIES = properties;
    }

    public FeaturedArticleFragment() {
        FragmentOwnerLambda ownerProducer = new FragmentOwnerLambda(4, this);
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new LazyInitializer(ownerProducer, 9));
        viewModel = FragmentViewModelLazy.createViewModelLazy(
                this/* Fragment */,
                KotlinReflection.getOrCreateKotlinClass(ArticleViewModel.class/* ViewModel */),
                new ViewModelStoreSupplier(owner, 1),
                new ViewModelFactorySupplier(owner, 1),
                new CreationExtrasSupplier(this, owner, 1)
        );
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        getBinding().content.setLinkTextColor(AppColors.getLinkColor());

        EventButton button = getBinding().button;
        button.setIconTint(AppColors.getIconTint());
        button.setTextColor(AppColors.getTextColor());
        ((ArticleViewModel) viewModel.getValue()).articleLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(2, this));
    }

    public final ArticleFeaturedBinding getBinding() {
        DelegatedProperty property = DELEGATED_PROPERTIES[0];
        return (ArticleFeaturedBinding) binding.getValue(this, property);
    }

}
