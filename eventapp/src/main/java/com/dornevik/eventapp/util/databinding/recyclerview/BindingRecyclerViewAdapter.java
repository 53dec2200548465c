/*
 * Holds a list of items and an ItemBinder whose layout id for each item doubles as the view type.
 * onCreateViewHolder inflates that layout id directly, and onBindViewHolder sets the item on the
 * binding variable the binder names. Clicks on a row's root go to the optional ClickHandler. Items
 * and binder may arrive in either order, because the count stays zero until a binder is set.
 */
package com.dornevik.eventapp.util.databinding.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter that inflates each item's data-binding layout (from the ItemBinder) and sets the item on it.
 */
public class BindingRecyclerViewAdapter<T> extends RecyclerView.Adapter<BindingRecyclerViewAdapter.ViewHolder> {

    private final List<T> items = new ArrayList<>();
    private ItemBinder<T> itemBinder;
    private ClickHandler<T> clickHandler;

    /**
     * Copies the given items, so later changes to the caller's collection are not seen. Null
     * simply empties the list.
     */
    public void setItems(Collection<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void setItemBinder(ItemBinder<T> itemBinder) {
        this.itemBinder = itemBinder;
        notifyDataSetChanged();
    }

    public void setClickHandler(ClickHandler<T> clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public int getItemCount() {
        // Reporting zero without a binder keeps RecyclerView from calling getItemViewType and
        // onBindViewHolder, which both dereference itemBinder.
        return itemBinder == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id serves as the view type, which is why onCreateViewHolder receives
        // it as layoutId.
        return itemBinder.getLayoutRes(items.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final T item = items.get(position);
        holder.binding.setVariable(itemBinder.getBindingVariable(item), item);
        // Applies the bindings immediately, so the row has its content before RecyclerView
        // measures it.
        holder.binding.executePendingBindings();
        // The listener reads clickHandler at click time, so a handler set after binding still
        // receives clicks.
        holder.binding.getRoot().setOnClickListener(v -> {
            if (clickHandler != null) {
                clickHandler.onClick(item);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
