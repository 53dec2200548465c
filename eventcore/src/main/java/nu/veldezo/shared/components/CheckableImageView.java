/*
 * Image view that keeps a checked flag and exposes it as the checked drawable state, so
 * state-based drawables can react to it. It also notifies an optional two-argument callback on
 * each real change. setChecked is the only path that changes the flag, and toggle goes through it.
 */
package nu.veldezo.shared.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import runtime.KotlinIntrinsics;

import callbacks.BiCallback;

import clicks.IndexedClickListener;

public final class CheckableImageView extends AppCompatImageView implements Checkable {

    public boolean checked;

    public BiCallback onCheckedChangedListener;

    /**
     * Merged into the drawable state while checked; its single entry fills the one extra slot
     * reserved in onCreateDrawableState.
     */
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public CheckableImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        KotlinIntrinsics.checkParameter("context", context);
        KotlinIntrinsics.checkParameter("attrs", attributeSet);
        setOnClickListener(new IndexedClickListener(2, this));
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    public final int[] onCreateDrawableState(int i) {
        // One extra slot is reserved for the checked state.
        int[] onCreateDrawableState = super.onCreateDrawableState(i + 1);
        if (this.checked) {
            View.mergeDrawableStates(onCreateDrawableState, CHECKED_STATE_SET);
        }
        KotlinIntrinsics.checkNotNull(onCreateDrawableState);
        return onCreateDrawableState;
    }

    @Override
    public void setChecked(boolean z10) {
        // An unchanged value returns early, so neither the callback nor a drawable refresh fires;
        // the callback runs before refreshDrawableState and already sees the new flag through
        // isChecked.
        if (this.checked != z10) {
            this.checked = z10;
            BiCallback listener = this.onCheckedChangedListener;
            if (listener != null) {
                listener.invoke(this, z10);
            }
            refreshDrawableState();
        }
    }

    public final void setOnCheckedChangedListener(BiCallback listener) {
        KotlinIntrinsics.checkParameter("listener", listener);
        this.onCheckedChangedListener = listener;
    }

    @Override
    public final void toggle() {
        setChecked(!this.checked);
    }

    @Override
    public final boolean isChecked() {
        return this.checked;
    }
}
