/* Stand-in for RxBinding 2 (com.jakewharton.rxbinding2:rxbinding-design 2.2.0) with AndroidX types:
 * the same package and calls, but taking the material com.google.android.material.tabs.TabLayout
 * instead of the support-library one. */
package com.jakewharton.rxbinding2.support.design.widget;

import android.os.Looper;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.disposables.Disposables;

/**
 * Wraps the material TabLayout's selection listener in an Observable as RxBinding does, but every
 * kind of change comes as the one TabLayoutSelectionEvent class, where RxBinding emits Selected,
 * Unselected and Reselected subclasses, so subscribers can't tell the kinds apart by type.
 */
public final class RxTabLayout {

    private RxTabLayout() {
    }

    /**
     * Emits an event for the currently selected tab at once (if any), then one for every tab
     * that gets selected, unselected or reselected, until disposed.
     */
    public static Observable<TabLayoutSelectionEvent> selectionEvents(final TabLayout view) {
        return new Observable<TabLayoutSelectionEvent>() {
            @Override
            protected void subscribeActual(final Observer<? super TabLayoutSelectionEvent> observer) {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    observer.onSubscribe(Disposables.empty());
                    observer.onError(new IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName()));
                    return;
                }
                Listener listener = new Listener(view, observer);
                observer.onSubscribe(listener);
                view.addOnTabSelectedListener(listener);

                int index = view.getSelectedTabPosition();
                if (index != -1) {
                    observer.onNext(new TabLayoutSelectionEvent(view, view.getTabAt(index)));
                }
            }
        };
    }

    private static final class Listener extends MainThreadDisposable implements TabLayout.OnTabSelectedListener {
        private final TabLayout view;
        private final Observer<? super TabLayoutSelectionEvent> observer;

        Listener(TabLayout view, Observer<? super TabLayoutSelectionEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            dispatch(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            dispatch(tab);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            dispatch(tab);
        }

        private void dispatch(TabLayout.Tab tab) {
            if (!isDisposed()) {
                observer.onNext(new TabLayoutSelectionEvent(view, tab));
            }
        }

        @Override
        protected void onDispose() {
            view.removeOnTabSelectedListener(this);
        }
    }
}
