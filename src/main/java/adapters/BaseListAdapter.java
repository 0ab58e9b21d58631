/*
 * Shows a list in a RecyclerView. Rows are inflated from layoutRes, createItemHolder builds each
 * holder, initConvertView prepares it once, and bindViewHolder fills it for the item at each bound
 * position. The adapter works on its own ArrayList, copied from the constructor array or from
 * setItems, so later changes to the caller's array or list don't reach the rows.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: rows come from layoutRes unless a subclass builds its
 * own holder, and each row is bound through bindViewHolder.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.ViewHolder> {
    protected final Activity activity;
    private final int layoutRes;
    /**
     * Protected so subclasses can edit it in place; after such edits call refreshData, since
     * nothing redraws on its own.
     */
    protected List<T> items;

    public BaseListAdapter(int layoutRes, Activity activity, T[] items) {
        this.layoutRes = layoutRes;
        this.activity = activity;
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    public abstract ViewHolder createItemHolder(View itemView);

    public abstract void initConvertView(View convertView, ViewHolder holder);

    public abstract void bindViewHolder(T item, ViewHolder holder, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        ViewHolder holder = createItemHolder(view);
        initConvertView(view, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindViewHolder(items.get(position), holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** Replaces the shown items (null shows none) and redraws the list. */
    public void setItems(List<T> newItems) {
        // A copy, so the list passed in can change without affecting the rows; null becomes an
        // empty list and getItemCount returns 0.
        items = newItems == null ? new ArrayList<>() : new ArrayList<>(newItems);
        notifyDataSetChanged();
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
