/* Stand-in for RxBinding 2 (com.jakewharton.rxbinding2:rxbinding-appcompat-v7 2.2.0) with AndroidX types:
 * a query text change or submit of an androidx.appcompat.widget.SearchView. */
package com.jakewharton.rxbinding2.support.v7.widget;

import androidx.appcompat.widget.SearchView;

/**
 * Lacks RxBinding's view() accessor, public create factory and value-based equals/hashCode, so
 * events compare by identity.
 */
public final class SearchViewQueryTextEvent {

    private final SearchView view;
    private final CharSequence queryText;
    private final boolean submitted;

    SearchViewQueryTextEvent(SearchView view, CharSequence queryText, boolean submitted) {
        this.view = view;
        this.queryText = queryText;
        this.submitted = submitted;
    }

    public CharSequence queryText() {
        return queryText;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    @Override
    public String toString() {
        return "SearchViewQueryTextEvent{view=" + view + ", queryText=" + queryText + ", submitted=" + submitted + "}";
    }
}
