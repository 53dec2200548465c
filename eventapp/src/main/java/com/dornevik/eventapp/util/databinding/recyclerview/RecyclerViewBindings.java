/*
 * Each binding attribute fetches or creates the single BindingRecyclerViewAdapter on the
 * RecyclerView and forwards its value to it. Because of this, items, itemViewBinder and
 * clickHandler can be applied in any order and all land on the same adapter.
 */
package com.dornevik.eventapp.util.databinding.recyclerview;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;

/**
 * Binding adapters that fill a RecyclerView from a list of item view models (items, itemViewBinder, clickHandler).
 */
public class RecyclerViewBindings {

    @BindingAdapter("items")
    public static <T> void setItems(RecyclerView recyclerView, Collection<T> items) {
        BindingRecyclerViewAdapter<T> adapter = getAdapter(recyclerView);
        adapter.setItems(items);
    }

    @BindingAdapter("itemViewBinder")
    public static <T> void setItemViewBinder(RecyclerView recyclerView, ItemBinder<T> itemViewBinder) {
        BindingRecyclerViewAdapter<T> adapter = getAdapter(recyclerView);
        adapter.setItemBinder(itemViewBinder);
    }

    @BindingAdapter("clickHandler")
    public static <T> void setHandler(RecyclerView recyclerView, ClickHandler<T> handler) {
        BindingRecyclerViewAdapter<T> adapter = getAdapter(recyclerView);
        adapter.setClickHandler(handler);
    }

    @SuppressWarnings("unchecked")
    private static <T> BindingRecyclerViewAdapter<T> getAdapter(RecyclerView recyclerView) {
        // Any adapter of another type is replaced. A LinearLayoutManager is added only when none
        // is set, so a layout manager from XML is kept.
        if (!(recyclerView.getAdapter() instanceof BindingRecyclerViewAdapter)) {
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            }
            recyclerView.setAdapter(new BindingRecyclerViewAdapter<T>());
        }
        // The unchecked cast succeeds because an adapter of this class was just ensured. Its type
        // argument is not checked at runtime, so items, binder and handler must agree on the item
        // type.
        return (BindingRecyclerViewAdapter<T>) recyclerView.getAdapter();
    }
}
