package nu.veldezo.event_core.feature.article;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.camera.camera2.internal.f0_2;
import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.lifecycle.ViewModelLazy;

import articles.ArticleBottomSheetBindingFactory;
import articles.CreationExtrasSupplier;
import articles.ViewModelFactorySupplier;
import articles.ViewModelStoreSupplier;

import bottomsheet.AppBottomSheetDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import coroutines.CoroutineUtils;

import databinding.FragmentArticleBottomSheetBinding;

import fragments.FragmentOwnerProvider;
import fragments.ObserverAdapter;

import initializers.LazyInitializer;

import jvm.KotlinReflection;
import jvm.PropertyReferenceImpl;

import kotlin.LazyThreadSafetyMode;

import lazy.LazyValue;

import reflect.DelegatedProperty;

import theme.AppColors;

import viewbinding.ViewBindingProperty;

import viewmodels.FragmentViewModelLazy;

/**
 * Shows an article in a bottom sheet
 */
public final class ArticleBottomSheetFragment extends Hilt_ArticleBottomSheetFragment {

    public static final DelegatedProperty[] DELEGATED_PROPERTIES;

    public final ViewModelLazy viewModel;

    public final ViewBindingProperty binding = d_2.D(this, ArticleBottomSheetBindingFactory.INSTANCE);

    static {
        DelegatedProperty[] properties = new DelegatedProperty[1];
        PropertyReferenceImpl bindingProperty = new PropertyReferenceImpl(ArticleBottomSheetFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentArticleBottomSheetBinding;");
        properties[0] = bindingProperty;
        DELEGATED_PROPERTIES = properties;
    }

    public ArticleBottomSheetFragment() {
        FragmentOwnerProvider ownerProvider = new FragmentOwnerProvider(1, this);
        LazyValue owner = CoroutineUtils.lazy(LazyThreadSafetyMode.NONE, new LazyInitializer(ownerProvider, 8));
        viewModel = FragmentViewModelLazy.createViewModelLazy(
                this/* Fragment */,
                KotlinReflection.getOrCreateKotlinClass(ArticleViewModel.class/* ViewModel */),
                new ViewModelStoreSupplier(owner, 0),
                new ViewModelFactorySupplier(owner, 0),
                new CreationExtrasSupplier(this, owner, 0)
        );
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((FragmentArticleBottomSheetBinding) binding.getValue(this, DELEGATED_PROPERTIES[0])).container.getLayoutTransition().setAnimateParentHierarchy(false);
        ((FragmentArticleBottomSheetBinding) binding.getValue(this, DELEGATED_PROPERTIES[0])).progress.setIndeterminateTintList(AppColors.getIconTint());

        d_2.s(((ArticleViewModel) viewModel.getValue()).mappedArticle, getViewLifecycleOwner(), new f0_2(3, this));

        ((ArticleViewModel) viewModel.getValue()).articleLiveData.observe(getViewLifecycleOwner(), new ObserverAdapter(1, this));

    }

    // Open fully
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AppBottomSheetDialog dialog = (AppBottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.getBehavior().setDraggable(true);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }


}
