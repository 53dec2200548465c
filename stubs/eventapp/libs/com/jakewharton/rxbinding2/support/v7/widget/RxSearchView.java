/* Stand-in for RxBinding 2 (com.jakewharton.rxbinding2:rxbinding-appcompat-v7 2.2.0) with AndroidX types:
 * the same package and calls, but taking androidx.appcompat.widget.SearchView instead of the support-library one. */
package com.jakewharton.rxbinding2.support.v7.widget;

import android.os.Looper;

import androidx.appcompat.widget.SearchView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.disposables.Disposables;

public final class RxSearchView {

    private RxSearchView() {
    }

    /**
     * Emits the current query at once, then an event for every change of the query text
     * and for every submit (with {@link SearchViewQueryTextEvent#isSubmitted()} true).
     * The observable takes over the view's OnQueryTextListener until it is disposed.
     */
    public static Observable<SearchViewQueryTextEvent> queryTextChangeEvents(final SearchView view) {
        return new Observable<SearchViewQueryTextEvent>() {
            @Override
            protected void subscribeActual(Observer<? super SearchViewQueryTextEvent> observer) {
                if (!checkMainThread(observer)) return;
                QueryListener listener = new QueryListener(view, observer, true);
                observer.onSubscribe(listener);
                view.setOnQueryTextListener(listener);
                observer.onNext(new SearchViewQueryTextEvent(view, view.getQuery(), false));
            }
        };
    }

    /**
     * Emits the current query at once, then the query text on every change.
     * The observable takes over the view's OnQueryTextListener until it is disposed.
     */
    public static Observable<CharSequence> queryTextChanges(final SearchView view) {
        return new Observable<CharSequence>() {
            @Override
            protected void subscribeActual(Observer<? super CharSequence> observer) {
                if (!checkMainThread(observer)) return;
                QueryListener listener = new QueryListener(view, observer, false);
                observer.onSubscribe(listener);
                view.setOnQueryTextListener(listener);
                observer.onNext(view.getQuery());
            }
        };
    }

    private static boolean checkMainThread(Observer<?> observer) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(Disposables.empty());
            observer.onError(new IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }

    /** Forwards text changes (and, for event observers, submits) until disposed. */
    private static final class QueryListener extends MainThreadDisposable implements SearchView.OnQueryTextListener {
        private final SearchView view;
        private final Observer<Object> observer;
        private final boolean events;

        @SuppressWarnings("unchecked")
        QueryListener(SearchView view, Observer<?> observer, boolean events) {
            this.view = view;
            this.observer = (Observer<Object>) observer;
            this.events = events;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if (!isDisposed()) {
                observer.onNext(events ? new SearchViewQueryTextEvent(view, newText, false) : newText);
                return true;
            }
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            if (events && !isDisposed()) {
                observer.onNext(new SearchViewQueryTextEvent(view, query, true));
                return true;
            }
            return false;
        }

        @Override
        protected void onDispose() {
            view.setOnQueryTextListener(null);
        }
    }
}
