/*
 * Binds the in-app photo purchase dialog to an InAppPurchaseViewModel. setViewModel registers the
 * model and four of its observable fields. A change from any of them sets one shared dirty flag,
 * and executeBindings then rewrites every bound view together. Because there is a single boolean
 * rather than per-field bits, each pass copies the title, photo amount, both prices, loading
 * visibility, buy-button state and both click handlers, whatever actually changed.
 */
package com.dornevik.eventapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dornevik.eventapp.BR;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.livetracking.personalphoto.inapp.viewmodel.InAppPurchaseViewModel;

public class PhotoInappPurchaseDialogBindingImpl extends PhotoInappPurchaseDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the array that mapBindings fills. Index 0 is the root,
        // so 13 entries cover the root plus the twelve ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inAppCancelButton, 1);
        sViewsWithIds.put(R.id.inAppProgressContainer, 2);
        sViewsWithIds.put(R.id.inAppPurchaseButton, 3);
        sViewsWithIds.put(R.id.inAppText3, 4);
        sViewsWithIds.put(R.id.inAppTitle, 5);
        sViewsWithIds.put(R.id.photoDialogOldPriceText, 6);
        sViewsWithIds.put(R.id.photoDiscountedPriceText, 7);
        sViewsWithIds.put(R.id.priceBox, 8);
        sViewsWithIds.put(R.id.priceBoxPhotoAmount, 9);
        sViewsWithIds.put(R.id.promo1, 10);
        sViewsWithIds.put(R.id.promo2, 11);
        sViewsWithIds.put(R.id.promo3, 12);
    }

    private boolean mDirty = true;

    public PhotoInappPurchaseDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private PhotoInappPurchaseDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 observable slots are 0 for the view model and 1 to 4 for its price, old price,
        // loading and buy-enabled fields, matching the updateRegistration calls in setViewModel.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts dirty so the first rebind fills the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is accepted; any other id returns false so the caller knows
        // nothing was bound.
        if (BR.viewModel == variableId) {
            setViewModel((InAppPurchaseViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable InAppPurchaseViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        if (ViewModel != null) {
            updateRegistration(1, ViewModel.getPhotoPrice());
            updateRegistration(2, ViewModel.getOldPhotoPrice());
            updateRegistration(3, ViewModel.getShowLoadingIndicator());
            updateRegistration(4, ViewModel.getBuyButtonEnabled());
        }
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change on any slot marks everything dirty and returns true, which schedules a
        // rebind.
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        InAppPurchaseViewModel viewModel = mViewModel;
        synchronized (this) {
            // The flag is cleared before the views are written, so a change arriving during the
            // update sets it again and causes another pass.
            mDirty = false;
        }
        // With no model, the views keep whatever they showed before.
        if (viewModel == null) {
            return;
        }
        TextViewBindingAdapter.setText(this.inAppTitle, viewModel.getTitle());
        TextViewBindingAdapter.setText(this.priceBoxPhotoAmount, viewModel.getPhotoAmount());
        TextViewBindingAdapter.setText(this.photoDiscountedPriceText, viewModel.getPhotoPrice().get());
        TextViewBindingAdapter.setText(this.photoDialogOldPriceText, viewModel.getOldPhotoPrice().get());
        this.inAppProgressContainer.setVisibility(viewModel.getShowLoadingIndicator().get() ? View.VISIBLE : View.GONE);
        this.inAppPurchaseButton.setEnabled(viewModel.getBuyButtonEnabled().get());
        // The product id is read from resources at click time and passed along with the clicked
        // view.
        this.inAppPurchaseButton.setOnClickListener(v -> viewModel.purchase(v, v.getContext().getString(R.string.inapp_photo_product_id)));
        this.inAppCancelButton.setOnClickListener(v -> viewModel.cancel());
    }
}
