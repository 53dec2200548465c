package nu.veldezo.event_core.feature.article.faq;

import sheets.AppBottomSheetDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.camera.extensions.internal.sessionprocessor.d_2;

import reflect.KProperty;

import databinding.FragmentFaqArticleBottomSheetBinding;

import faqsheet.FaqArticleBindings;
import faqsheet.FaqArticleLoader;

import intrinsics.KotlinIntrinsics;

import jvm.PropertyReference;
import jvm.Reflection;

import viewbinding.ViewBindingProperty;

import theme.ThemeTints;

import coroutines.CoroutineUtils;

import lifecycle.LifecycleScopes;

public final class FaqArticleBottomSheetFragment extends Hilt_FaqArticleBottomSheetFragment {
    public static final KProperty[] delegatedProperties;
    public final ViewBindingProperty bindingDelegate = d_2.D(this, FaqArticleBindings.INSTANCE);

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference bindingProperty = new PropertyReference(FaqArticleBottomSheetFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentFaqArticleBottomSheetBinding;");
        Reflection.factory.getClass();
        properties[0] = bindingProperty;
        delegatedProperties = properties;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        KotlinIntrinsics.checkNotNullParameter("view", view);
        super.onViewCreated(view, bundle);
        KProperty[] properties = FaqArticleBottomSheetFragment.delegatedProperties;
        KProperty property = properties[0];
        ViewBindingProperty delegate = this.bindingDelegate;
        ((FragmentFaqArticleBottomSheetBinding) delegate.getValue(this, property)).container.getLayoutTransition().setAnimateParentHierarchy(false);
        ((FragmentFaqArticleBottomSheetBinding) delegate.getValue(this, properties[0])).progressBar.setIndeterminateTintList(ThemeTints.tintList());
        CoroutineUtils.launch(LifecycleScopes.lifecycleScope(this), null, null, new FaqArticleLoader(2, null), 3);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AppBottomSheetDialog dialog = (AppBottomSheetDialog) super.onCreateDialog(bundle);
        dialog.getBehavior().skipCollapsed = true;
        return dialog;
    }
}
