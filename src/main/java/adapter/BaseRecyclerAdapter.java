/*
 * Shows an array in a RecyclerView, with every row inflated from the single layoutRes. Each new
 * holder goes through createItemViewHolder and then setupItemView once, while bindItem runs on
 * every bind with the item at that position. The array reference is kept as given, and setItems
 * swaps it and redraws all rows.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over an array: each row is inflated from one layout, and the subclass
 * makes the holder and fills it for each item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ItemViewHolder> {
    private final int layoutRes;
    private final LayoutInflater inflater;
    /**
     * Kept without copying, so later changes to the caller's array show after the next redraw;
     * null is allowed and shows an empty list.
     */
    private T[] items;

    public BaseRecyclerAdapter(int layoutRes, Activity activity, T[] items) {
        this.layoutRes = layoutRes;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    protected abstract ItemViewHolder createItemViewHolder(View itemView);

    protected abstract void bindItem(T model, ItemViewHolder holder, int position);

    protected abstract void setupItemView(View view, ItemViewHolder holder);

    public void setItems(T[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutRes, parent, false);
        ItemViewHolder holder = createItemViewHolder(view);
        // Runs once per created holder, before any bind, whereas bindItem runs each time the
        // holder is reused for another position.
        setupItemView(view, holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        bindItem(items[position], holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
