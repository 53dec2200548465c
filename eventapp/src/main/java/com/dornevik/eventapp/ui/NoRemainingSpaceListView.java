package com.dornevik.eventapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dornevik.eventapp.util.ScreenUtil;

/**
 * ListView that stretches its last item so it fills the remaining screen height below the action bar.
 */
public class NoRemainingSpaceListView extends ListView {
    private final Context mContext;

    public NoRemainingSpaceListView (Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int all = 0;
        for (int i = 0; i < getCount() - 1; i++) {
            View v = getChildAt(i);
            if (v != null) {
                all += v.getHeight();
            }
        }

        View child = getChildAt(getCount() - 1);

        if (child != null) { // May be null when removing an item
            ViewGroup.LayoutParams params = child.getLayoutParams();
            params.height = ScreenUtil.getScreenSize(mContext).y - ScreenUtil.actionBarHeight(mContext) - all;
            child.setLayoutParams(params);
        }

        super.onDraw(canvas);
    }
}
