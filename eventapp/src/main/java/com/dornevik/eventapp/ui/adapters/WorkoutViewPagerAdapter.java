/*
 * Backs a ViewPager with fragments and tab titles that callers add one by one through addFragment.
 * Position n maps to the n-th fragment and title added.
 */
package com.dornevik.eventapp.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the workout screen: the fragments in the order they were added, each with its tab title.
 */
public class WorkoutViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Parallel to mFragmentTitleList. Both grow together only in addFragment, so an index valid
     * for one is valid for the other.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public WorkoutViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
        // Tells the pager the count changed, so pages added after it is attached still appear.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
