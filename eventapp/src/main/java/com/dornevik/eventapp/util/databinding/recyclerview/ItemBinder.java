package com.dornevik.eventapp.util.databinding.recyclerview;

/**
 * Tells the BindingRecyclerViewAdapter which layout an item uses and under which binding variable the item is set.
 */
public interface ItemBinder<T> {

    int getLayoutRes(T item);

    int getBindingVariable(T item);
}
