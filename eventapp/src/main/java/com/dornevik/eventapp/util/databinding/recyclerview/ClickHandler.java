/*
 * Callback that the adapter calls with the bound item when a row's root view is clicked.
 */
package com.dornevik.eventapp.util.databinding.recyclerview;

public interface ClickHandler<T> {

    void onClick(T item);
}
