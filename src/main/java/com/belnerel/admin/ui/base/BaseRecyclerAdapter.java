/*
 * Keeps the rows in a list the adapter owns and reports its size and entries to RecyclerView.
 * Creating and binding view holders is left to subclasses, which read items, context and
 * onItemClickListener directly.
 */
package com.belnerel.admin.ui.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: holds the items and the click listener. addItems appends, so
 * a next page goes after the rows already shown; after setClearBeforeAdd(true) the next addItems
 * replaces the rows instead (a refresh, or a dialog swapping in a sub-list).
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public interface OnItemClickListener {
        void onItemClick(View view, Object item);
    }

    public static class SimpleItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(View view, Object item) {
        }
    }

    protected final Context context;
    protected final List<T> items = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;
    /**
     * A one-shot flag: the next addItems consumes it, and appending resumes after that.
     */
    private boolean clearBeforeAdd;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setClearBeforeAdd(boolean clearBeforeAdd) {
        this.clearBeforeAdd = clearBeforeAdd;
    }

    /**
     * Copies the rows in: callers and loaders may clear the list they hand over.
     */
    public void addItems(List<? extends T> newItems) {
        // For example, with 20 rows shown, setClearBeforeAdd(true) followed by addItems of 5 rows
        // leaves 5, and a further addItems of 5 makes 10.
        if (clearBeforeAdd) {
            items.clear();
            clearBeforeAdd = false;
        }
        // A null list adds nothing, but a pending clear still happens and the adapter still
        // notifies, so a refresh with null empties the list.
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * position runs from 0 to the current size inclusive, and outside that range List.add throws
     * IndexOutOfBoundsException. With notify false, the caller must tell RecyclerView itself.
     */
    public void insertItem(T item, boolean notify, int position) {
        items.add(position, item);
        if (notify) {
            notifyItemInserted(position);
        }
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
