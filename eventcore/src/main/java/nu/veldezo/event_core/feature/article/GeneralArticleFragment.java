package nu.veldezo.event_core.feature.article;

import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import articles.ArticleGeneralBindingFactory;
import articles.CreationExtrasSupplier;
import articles.ViewModelFactorySupplier;
import articles.ViewModelStoreSupplier;

import coroutines.CoroutineUtils;

import databinding.ArticleGeneralBinding;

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

public final class GeneralArticleFragment extends Hilt_GeneralArticleFragment {

    public static final DelegatedProperty[] DELEGATED_PROPERTIES;

    public final ViewModelLazy viewModel;

    public final ViewBindingProperty binding = d_2.D(this, ArticleGeneralBindingFactory.INSTANCE);

    static {
        DelegatedProperty[] properties = new DelegatedProperty[1];
        PropertyReferenceImpl bindingProperty = new PropertyReferenceImpl(GeneralArticleFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/ArticleGeneralBinding;");
        properties[0] = bindingProperty;
        DELEGATED_PROPERTIES = properties;
    }

    public GeneralArticleFragment() {
        FragmentOwnerLambda ownerProducer = new FragmentOwnerLambda(5, this);
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new LazyInitializer(ownerProducer, 10));
        viewModel = FragmentViewModelLazy.createViewModelLazy(
                this/* Fragment */,
                KotlinReflection.getOrCreateKotlinClass(ArticleViewModel.class/* ViewModel */),
                new ViewModelStoreSupplier(owner, 2),
                new ViewModelFactorySupplier(owner, 2),
                new CreationExtrasSupplier(this, owner, 2)
        );
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        getBinding().content.setLinkTextColor(AppColors.getLinkColor());

        EventButton button = getBinding().button;
        button.setIconTint(AppColors.getIconTint());
        button.setTextColor(AppColors.getTextColor());
        ((ArticleViewModel) viewModel.getValue()).articleLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(3, this));
    }

    public final ArticleGeneralBinding getBinding() {
        DelegatedProperty property = DELEGATED_PROPERTIES[0];
        return (ArticleGeneralBinding) binding.getValue(this, property);
    }

}
