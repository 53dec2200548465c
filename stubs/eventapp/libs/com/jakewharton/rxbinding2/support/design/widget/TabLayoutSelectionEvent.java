/* Stand-in for RxBinding 2 (com.jakewharton.rxbinding2:rxbinding-design 2.2.0) with AndroidX types:
 * a selection change (selected, unselected or reselected) of a tab in a material TabLayout;
 * tab().isSelected() tells which. */
package com.jakewharton.rxbinding2.support.design.widget;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutSelectionEvent {

    private final TabLayout view;
    private final TabLayout.Tab tab;

    TabLayoutSelectionEvent(TabLayout view, TabLayout.Tab tab) {
        this.view = view;
        this.tab = tab;
    }

    public TabLayout.Tab tab() {
        return tab;
    }

    @Override
    public String toString() {
        return "TabLayoutSelectionEvent{view=" + view + ", tab=" + tab + "}";
    }
}
