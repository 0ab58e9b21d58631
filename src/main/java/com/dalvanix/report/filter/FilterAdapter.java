package com.dalvanix.report.filter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.report.model.ReportFilter;

import adapter.BaseRecyclerAdapter;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Shows the filters with a check box each, keeping the checked state of every position in
 * checkedStates so that recycled item views show it again.
 */
public class FilterAdapter extends BaseRecyclerAdapter<ReportFilter> {

    /**
     * Keyed by adapter position, so the map only fits the array it was built with. FilterActivity
     * clears it after changing every model.
     */
    @SuppressLint("UseSparseArrays")
    HashMap<Integer, Boolean> checkedStates = new HashMap<>();
    private final ReportFilter[] filters;
    private Context context;
    private FilterSelectionListener listener;

    /**
     * Initializes this adapter with a list of filters to be shown in the items view
     *
     * @param activity the activity
     * @param filters  currently to-be-shown items, supports all the models that implements the `ReportFilter` interface
     * @param listener notified whenever an item is toggled
     */
    FilterAdapter(Activity activity, ReportFilter[] filters, FilterSelectionListener listener) {
        super(R.layout.item_filter, activity, filters);
        this.filters = filters;
        this.listener = listener;
        this.context = activity;
    }

    /**
     * Implements `onClickListener` to the items views, setting the values of the `checkedStates` HashMap
     * @param model - the model passed to this specific item
     * @param holder - the view holder that will have the views that will be assigned corresponding values
     * @param position - the position of this view
     * @param v - the view
     *
     * set the enable state for the `model` then update the views with the appropriate values
     */
    private void toggleFilter(ReportFilter model, FilterViewHolder holder, int position, View v) {
        model.setEnable(!model.isEnable());
        // The box shows the flip of the cached state, and the cache is then set from the model.
        // The two agree while the cache matched the model before the click.
        holder.checkBox.setChecked(!checkedStates.get(position));
        checkedStates.put(position, model.isEnable());
        // Notify the listener of the change
        listener.onSelectionChanged();
    }

    /**
     * Override method, no need for functions inside
     */
    @Override
    protected void setupItemView(View view, BaseRecyclerAdapter.ItemViewHolder holder) {
    }


    /**
     * Creates the view holder, override the required views like textView, check box...
     * @param itemView - the item view that will be attached to the view holder
     * @return the new view holder that will be passed to {@link FilterAdapter#bindItem(ReportFilter, BaseRecyclerAdapter.ItemViewHolder, int)}
     */
    @Override
    protected BaseRecyclerAdapter.ItemViewHolder createItemViewHolder(View itemView) {
        return new FilterViewHolder(itemView);
    }

    /**
     * Assigning the appropriate values to the view holder's views
     * @param model - the current model for this position
     * @param holder - the view holder to be assigned values
     * @param position - the position of this view in recyclerView
     */
    @Override
    protected void bindItem(ReportFilter model, BaseRecyclerAdapter.ItemViewHolder holder, int position) {

        FilterViewHolder viewHolder = (FilterViewHolder) holder;

        // The model is read only the first time a position is bound. Later binds use the cache, so
        // a recycled view shows this position's state.
        if (!checkedStates.containsKey(position)) {
            checkedStates.put(position, model.isEnable());
        }

        viewHolder.nameView.setText(model.getName());
        viewHolder.checkBox.setChecked(checkedStates.get(position));

        // The click listener keeps the model and position of this bind, and each new bind replaces
        // it.
        viewHolder.rowView.setOnClickListener(v -> toggleFilter(model, viewHolder, position, v));
    }

    /**
     * @return the count of the selected items in the filters list
     */
    int countSelected() {
        // Counts enabled models across the whole array rather than the cached states. For example,
        // 2 enabled of 5 gives 2.
        return ((Long) Observable.fromArray(filters).filter(ReportFilter::isEnable).count().blockingGet()).intValue();
    }

    /**
     * A callback interface that will be implemented by the Filter Activity in order to notify it
     * when any item in the filter list is toggled!
     */
    public interface FilterSelectionListener {
        /**
         * Called after both the model and the cached state have been updated.
         */
        void onSelectionChanged();
    }

    /**
     * Views and required components for the filters list
     */
    public class FilterViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
        TextView nameView;
        CheckBox checkBox;
        View rowView;

        /**
         *
         * @param itemView - the new Item View
         *
         * initialize the new item view, then set the appropriate views that will be available for
         * {@link #bindItem(ReportFilter, BaseRecyclerAdapter.ItemViewHolder, int)} to set the values and the states
         */
        FilterViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            nameView = itemView.findViewById(R.id.tv_filteritem);
            checkBox = itemView.findViewById(R.id.sw_reports);
            // Same checked and unchecked colours as the select-all box in FilterActivity.
            CompoundButtonCompat.setButtonTintList(checkBox, new ColorStateList(new int[][]{
                    new int[]{android.R.attr.state_checked}, // checked
                    new int[]{} // unchecked
            },
                    new int[]{
                            context.getResources().getColor(R.color.main_dashboard), // checked
                            context.getResources().getColor(R.color.md_blue_grey_400)  // unchecked

                    }
            ));
        }
    }
}
