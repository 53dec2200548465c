/*
 * Lets subclasses opt into three lifecycle hooks. onAttach keeps the host activity as
 * activityListener only if it implements ActivityListener. onViewCreated installs whatever
 * getToolbar returns as the support action bar, which needs an AppCompatActivity host. onResume
 * sends getActionBarTitle to the listener. Both getters return null here, so a subclass that
 * overrides neither gets no toolbar or title handling.
 */
package com.dornevik.eventapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dornevik.eventapp.activities.ActivityListener;
import com.dornevik.eventapp.util.CustomTabWrapper;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Base of the app's fragments: hands them the hosting activity as {@link ActivityListener}, puts the
 * fragment's own toolbar (if any) in the activity's action bar and shows the fragment's title.
 */
@AndroidEntryPoint
public class BaseFragment extends Hilt_BaseFragment {

    /**
     * Filled in by Hilt. It is left non-private because BaseFragment_MembersInjector assigns it
     * directly.
     */
    @Inject
    public CustomTabWrapper customTabWrapper;

    /**
     * Stays null when the host does not implement ActivityListener, and every use below checks for
     * that.
     */
    protected ActivityListener activityListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof ActivityListener) {
            activityListener = (ActivityListener) getActivity();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = getToolbar();
        if (toolbar != null && getActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = getActionBarTitle();
        if (title != null && activityListener != null) {
            activityListener.setTitle(title);
        }
    }

    protected void setTranslucentStatusBar(boolean translucent) {
        if (activityListener != null) {
            activityListener.setTranslucentStatusFlag(translucent);
        }
    }

    public Toolbar getToolbar() {
        return null;
    }

    public String getActionBarTitle() {
        return null;
    }
}
