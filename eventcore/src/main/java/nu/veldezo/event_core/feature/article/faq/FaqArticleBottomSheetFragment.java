/*
 * Shows an FAQ article in a bottom sheet. When the view is created, it turns off parent-hierarchy
 * animation on the container's layout transition and tints the progress bar. It then starts
 * FaqArticleLoader, given this fragment, as a coroutine in the fragment's lifecycle scope. The
 * binding is read through a view-binding delegate, keyed by the single reflected property in
 * delegatedProperties. The dialog skips the collapsed state of the bottom sheet.
 */
package nu.veldezo.event_core.feature.article.faq;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import by.kirich1409.viewbindingdelegate.FragmentViewBindings;

import kotlin.reflect.KProperty;

import databinding.FragmentFaqArticleBottomSheetBinding;

import faqsheet.FaqArticleBindings;
import faqsheet.FaqArticleLoader;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import by.kirich1409.viewbindingdelegate.ViewBindingProperty;

import theme.AppColors;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

public final class FaqArticleBottomSheetFragment extends Hilt_FaqArticleBottomSheetFragment {
    /**
     * Holds one KProperty, for "binding", which is passed as the property argument each time the
     * binding delegate is read.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * The binding callback does nothing and only returns Unit, so the delegate just supplies the
     * binding.
     */
    public final ViewBindingProperty bindingDelegate = FragmentViewBindings.viewBindingFragmentWithCallbacks(this, FaqArticleBindings.INSTANCE, binding -> kotlin.Unit.INSTANCE);

    static {
        KProperty[] properties = new KProperty[1];
        // The name and JVM signature describe a getter of type
        // FragmentFaqArticleBottomSheetBinding, so the delegate can treat it as an ordinary Kotlin
        // property.
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(FaqArticleBottomSheetFragment.class, "binding",
                "getBinding()Lnu/veldezo/event_core/databinding/FragmentFaqArticleBottomSheetBinding;", 0);
        properties[0] = Reflection.property1(bindingProperty);
        delegatedProperties = properties;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Throws at once if the framework passes a null view, before any binding is read.
        Intrinsics.checkNotNullParameter(view, "view");
        // The base class clips the root view to its outline here, so this call must stay before
        // the binding work.
        super.onViewCreated(view, bundle);
        KProperty[] properties = FaqArticleBottomSheetFragment.delegatedProperties;
        // Index 0 is the only entry, filled in by the static block.
        KProperty property = properties[0];
        ViewBindingProperty delegate = this.bindingDelegate;
        ((FragmentFaqArticleBottomSheetBinding) delegate.getValue(this, property)).container.getLayoutTransition().setAnimateParentHierarchy(false);
        ((FragmentFaqArticleBottomSheetBinding) delegate.getValue(this, properties[0])).progressBar.setIndeterminateTintList(AppColors.getBasicColorStateList());
        // lifecycleScope cancels this coroutine when the fragment's lifecycle is destroyed.
        // DEFAULT start schedules it right away, with no extra context.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FaqArticleLoader(this, null));
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // BottomSheetDialogFragment builds a BottomSheetDialog, so this cast holds for any
        // subclass that keeps that superclass.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        // With skipCollapsed on, dragging the sheet down hides it outright instead of stopping at
        // the peek height.
        dialog.getBehavior().setSkipCollapsed(true);
        return dialog;
    }
}
