/*
 * Serves a list of strings to a Spinner, inflating mViewId for the closed spinner and
 * mDropDownViewId for the drop-down rows. The root view of each layout must be a TextView, because
 * the view is cast before its text is set. Positions map straight to list indices, and there is a
 * single view type.
 */
package com.dornevik.eventapp.ui.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SharedSpinnerAdapter implements SpinnerAdapter {

    private Context mContext;
    private ArrayList<String> mSpinnerValues;
    private final int mViewId;
    private final int mDropDownViewId;

    public SharedSpinnerAdapter(Context context,ArrayList<String> spinnerValues,int viewId, int dropDownViewId) {
        mContext = context;
        mSpinnerValues = spinnerValues;
        mViewId = viewId;
        mDropDownViewId = dropDownViewId;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call and the passed-in view is not reused; inflating
        // against viewGroup with attach set to false still applies the parent's layout params.
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(mViewId, viewGroup, false);
        ((TextView) view)
                .setText(mSpinnerValues.get(i));
        return view;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(mDropDownViewId, viewGroup, false);
        ((TextView) view)
                .setText(mSpinnerValues.get(i));
        return view;
    }

    @Override
    public int getCount() {
        return mSpinnerValues.size();
    }

    @Override
    public Object getItem(int i) {
        return mSpinnerValues.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when mSpinnerValues has no entries.
        return false;
    }

    /**
     * Observers are not stored, so this adapter never notifies the Spinner of changes to
     * mSpinnerValues.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }
}
