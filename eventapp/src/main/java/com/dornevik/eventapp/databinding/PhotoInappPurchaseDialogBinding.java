/*
 * Holds the view references and one bindable InAppPurchaseViewModel for the
 * photo_inapp_purchase_dialog layout. The views include the cancel and purchase buttons, the title
 * and price texts, three promo rows and a progress container. Callers get an instance through
 * inflate or bind, all of which resolve to that one layout id. They then pass the model to
 * setViewModel, which a concrete subclass implements.
 */
package com.dornevik.eventapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.livetracking.personalphoto.inapp.viewmodel.InAppPurchaseViewModel;

/**
 * Abstract because setViewModel is left to the concrete binding; this class only stores views and
 * the model.
 */
public abstract class PhotoInappPurchaseDialogBinding extends ViewDataBinding {

    public final Button inAppCancelButton;
    @NonNull
    public final LinearLayout inAppProgressContainer;
    public final Button inAppPurchaseButton;
    public final TextView inAppText3;
    @NonNull
    public final TextView inAppTitle;
    public final TextView photoDialogOldPriceText;
    public final TextView photoDiscountedPriceText;
    @NonNull
    public final LinearLayout priceBox;
    public final TextView priceBoxPhotoAmount;
    public final LinearLayout promo1;
    public final LinearLayout promo2;
    public final LinearLayout promo3;
    /**
     * Starts as null; getViewModel returns what the subclass's setter last stored.
     */
    @Bindable
    protected InAppPurchaseViewModel mViewModel;

    /**
     * Each view is stored exactly as passed, so callers must follow this parameter order.
     * _localFieldCount goes to the base class unchanged.
     */
    protected PhotoInappPurchaseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button inAppCancelButton, LinearLayout inAppProgressContainer, Button inAppPurchaseButton, TextView inAppText3, TextView inAppTitle, TextView photoDialogOldPriceText, TextView photoDiscountedPriceText, LinearLayout priceBox, TextView priceBoxPhotoAmount, LinearLayout promo1, LinearLayout promo2, LinearLayout promo3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inAppCancelButton = inAppCancelButton;
        this.inAppProgressContainer = inAppProgressContainer;
        this.inAppPurchaseButton = inAppPurchaseButton;
        this.inAppText3 = inAppText3;
        this.inAppTitle = inAppTitle;
        this.photoDialogOldPriceText = photoDialogOldPriceText;
        this.photoDiscountedPriceText = photoDiscountedPriceText;
        this.priceBox = priceBox;
        this.priceBoxPhotoAmount = priceBoxPhotoAmount;
        this.promo1 = promo1;
        this.promo2 = promo2;
        this.promo3 = promo3;
    }

    /**
     * Uses DataBindingUtil's default component. With attachToRoot false, root only supplies layout
     * parameters.
     */
    @androidx.annotation.NonNull
    public static PhotoInappPurchaseDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static PhotoInappPurchaseDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object component) {
        // Inflates photo_inapp_purchase_dialog and returns it typed as this binding.
        return androidx.databinding.ViewDataBinding.<PhotoInappPurchaseDialogBinding>inflateInternal(inflater, R.layout.photo_inapp_purchase_dialog, root, attachToRoot, component);
    }

    @androidx.annotation.NonNull
    public static PhotoInappPurchaseDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    @Deprecated
    public static PhotoInappPurchaseDialogBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable java.lang.Object component) {
        // No parent is given, so the dialog's root view comes back unattached.
        return androidx.databinding.ViewDataBinding.<PhotoInappPurchaseDialogBinding>inflateInternal(inflater, R.layout.photo_inapp_purchase_dialog, null, false, component);
    }

    /**
     * Binds an existing view hierarchy of this layout with the default component.
     */
    public static PhotoInappPurchaseDialogBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PhotoInappPurchaseDialogBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable java.lang.Object component) {
        // The cast holds only when view comes from photo_inapp_purchase_dialog.
        return (PhotoInappPurchaseDialogBinding)bind(component, view, R.layout.photo_inapp_purchase_dialog);
    }

    /**
     * Implemented by the concrete binding; null is accepted, as the annotation states.
     */
    public abstract void setViewModel(@Nullable InAppPurchaseViewModel viewModel);

    /**
     * Returns the stored model, or null before any model has been set.
     */
    @Nullable
    public InAppPurchaseViewModel getViewModel() {
        return mViewModel;
    }

}
