/*
 * A nested scroll view that grows with its content only up to a maximum height read from its
 * styled attributes, and scrolls beyond that.
 */
package com.dornevik.eventapp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.dornevik.eventapp.R;

public class MaxHeightScrollView extends NestedScrollView {
    /**
     * Fallback, in pixels, used when the attribute is absent from the given attributes.
     */
    private final int defaultHeight = 200;
    /**
     * Stays 0 when init is skipped in the layout editor or is given no attributes.
     */
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
        if (!isInEditMode()) {
            init(context, null);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            maxHeight = a.getDimensionPixelSize(0, defaultHeight);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height constraint is discarded and replaced by AT_MOST maxHeight, so the
        // view may be shorter than the limit but never taller.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
