/*
 * Shows a mixed list of events, routes and stops in a RecyclerView, with a row layout and holder
 * for each item class. getItemType maps each item to a view type, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder passes the item to a bind method for that type, which
 * fills the texts and icon and sets a click handler. Selection is shared state: selectedPosition
 * and selectedHolder record the last clicked row, and the bind methods draw the selected icon for
 * that position. Each click handler resets the previous row through resetPrevious before it stores
 * the new one, and clicks change nothing until setListener has supplied a listener.
 */
package adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvanix.core.model.BaseEvent;
import com.dalvanix.core.model.BaseRoute;
import com.dalvanix.core.model.BaseStop;
import com.dalvanix.core.utils.DateTimeUtils;

import java.util.List;

import androidx.appcompat.content.res.AppCompatResources;
import listeners.RouteListener;
import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

public class MixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Items may be of any class, but only BaseEvent, BaseRoute and BaseStop instances get rows;
     * setItems replaces the list.
     */
    private List<?> items;
    private Activity activity;
    private RouteListener listener;
    /**
     * Adapter position of the last clicked row, or -1 when nothing is selected; the bind methods
     * compare against it to choose the selected icon.
     */
    private int selectedPosition = -1;
    /**
     * Holder that showed the selected row when it was clicked; it may since have been recycled for
     * another position, which resetPrevious checks.
     */
    private RecyclerView.ViewHolder selectedHolder = null;

    public MixedAdapter(List<?> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * Maps the item's class to a view type: 3 for events, 2 for routes, 1 for stops and -1
     * otherwise. The checks run in that order, so an object matching several classes gets the
     * first match. items.get can throw for a position outside the list, and resetPrevious catches
     * that case.
     */
    private int getItemType(int position) {
        Object item = items.get(position);
        if (item instanceof BaseEvent) {
            return 3;
        }
        if (item instanceof BaseRoute) {
            return 2;
        }
        if (item instanceof BaseStop) {
            return 1;
        }
        return -1;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        LayoutInflater LI = LayoutInflater.from(parent.getContext());

        // The cases use the same numbers as getItemType; for type -1 no holder is created and null
        // is returned.
        switch (viewType) {
            case 2:
                view = LI.inflate(LayoutIds.routeRowItem, parent, false);
                return new RouteHolder(view);

            case 1:
                view = LI.inflate(LayoutIds.stopRowItem, parent, false);
                return new StopHolder(view);

            case 3:
                view = LI.inflate(LayoutIds.eventRowItem, parent, false);
                return new EventHolder(view);

            default: {
                return null;
            }

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Object item = items.get(position);
        // The type is recomputed from the item, so the holder and item casts match the holder
        // class chosen in onCreateViewHolder; unknown types leave the holder unchanged.
        switch (getItemType(position)) {
            case 2:
                bindRoute((RouteHolder) holder, (BaseRoute) item, position);
                break;
            case 1:
                bindStop((StopHolder) holder, (BaseStop) item, position);
                break;
            case 3:
                bindEvent((EventHolder) holder, (BaseEvent) item, position);
                break;
            default:
                break;

        }

    }

    private void bindRoute(RouteHolder holder, BaseRoute item, int position) {

        // Only the route time goes through DateTimeUtils.formatTimeOfDay; the other texts are set
        // as the item returns them.
        holder.timeText.setText(DateTimeUtils.formatTimeOfDay(item.getTime()));
        holder.durationText.setText(item.getDuration());
        holder.distanceText.setText(item.getDistance());
        holder.avgSpeedText.setText(item.getAvgSpeed());
        // The icon is the selected one only when this position equals selectedPosition, so a
        // recycled holder always gets the right icon back on rebind.
        holder.iconView.setImageDrawable(ContextCompat.getDrawable(activity, position == selectedPosition ? DrawableIds.routeSelected : DrawableIds.routeDefault));

        applyIcon(holder.timeText);

        // The lambda captures the holder and position given at this bind; every rebind replaces
        // the listener.
        holder.container.setOnClickListener(view -> onRouteClicked(holder, item, position, view));

    }

    private void bindStop(StopHolder holder, BaseStop item, int position) {

        holder.startText.setText(item.getStart());
        holder.endText.setText(item.getEnd());
        holder.durationText.setText(item.getDuration());
        holder.iconView.setImageDrawable(ContextCompat.getDrawable(activity, position == selectedPosition ? DrawableIds.stopSelected : DrawableIds.stopDefault));

        applyIcon(holder.startText);
        applyIcon(holder.endText);

        holder.container.setOnClickListener(v -> onStopClicked(holder, item, position, v));

    }

    private void bindEvent(EventHolder holder, BaseEvent item, int position) {

        holder.nameText.setText(item.getName());
        holder.timeText.setText(item.getTime());
        holder.iconView.setImageDrawable(ContextCompat.getDrawable(activity, position == selectedPosition ? DrawableIds.eventSelected : DrawableIds.eventDefault));

        applyIcon(holder.timeText);

        holder.container.setOnClickListener(v -> onEventClicked(holder, item, position, v));

    }

    /**
     * Shows the selected icon at once, notifies the listener, then clears the old selection.
     * Example: with row 4 selected, clicking row 7 resets row 4 and stores 7; clicking row 4 again
     * skips the reset because the positions match. onStopClicked and onEventClicked follow the
     * same steps.
     */
    private void onRouteClicked(RouteHolder holder, BaseRoute item, int position, View v) {

        // Without a listener the click has no effect, not even on the icon.
        if (listener != null) {
            holder.iconView.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.routeSelected));
            listener.onRouteSelected(item);

            // Unselect previous selection
            if (selectedPosition != -1 && selectedHolder != null && selectedPosition != position) {
                resetPrevious(selectedPosition, selectedHolder);
            }
            // Assign new selection
            selectedPosition = position;
            selectedHolder = holder;

        }

    }


    private void onStopClicked(StopHolder holder, BaseStop item, int position, View v) {

        if (listener != null) {

            holder.iconView.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.stopSelected));
            listener.onStopSelected(item);

            // Unselect previous selection
            if (selectedPosition != -1 && selectedHolder != null && selectedPosition != position) {
                resetPrevious(selectedPosition, selectedHolder);
            }
            // Assign new selection
            selectedPosition = position;
            selectedHolder = holder;

        }

    }


    private void onEventClicked(EventHolder holder, BaseEvent item, int position, View v) {

        if (listener != null) {

            holder.iconView.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.eventSelected));
            listener.onEventSelected(item);

            // Unselect previous selection
            if (selectedPosition != -1 && selectedHolder != null && selectedPosition != position) {
                resetPrevious(selectedPosition, selectedHolder);
            }
            // Assign new selection
            selectedPosition = position;
            selectedHolder = holder;

        }

    }


    /**
     * Returns the previously selected row to its default icon. When the row's type can be read, a
     * holder still bound to that position is updated in place; otherwise the row is rebound
     * through notifyItemChanged.
     */
    private void resetPrevious(int previousPos, RecyclerView.ViewHolder holder) {

        Object previous = null;

        // previous stays null when the index is past the list's end, for instance after setItems
        // supplied a shorter list.
        if (items != null && items.size() > previousPos) {
            previous = items.get(previousPos);
        }

        int itemType;
        try {
            // getItemType reads the list directly, so an index past the end throws here and leads
            // to the fallback below.
            itemType = getItemType(previousPos);
        } catch (Exception ignored) {

            // The fallback walks every row's type and casts the same holder to the matching class.
            // Casts that don't fit the holder throw and are swallowed, so only branches matching
            // the holder's real class change its icon; the route branch rebinds only when previous
            // was read.
            for (int i = 0; i < items.size(); i++) {

                int type = getItemType(i);

                try {
                    switch (type) {
                        case 2:
                            ((RouteHolder) holder).iconView.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.routeDefault));
                            if (previous != null)
                                bindRoute(((RouteHolder) holder), (BaseRoute) previous, previousPos);
                            break;

                        case 1:
                            ((StopHolder) holder).iconView.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.stopDefault));
                            break;

                        case 3:
                            ((EventHolder) holder).iconView.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.eventDefault));
                            break;
                    }
                } catch (Exception ignored2) {
                }
            }
            // The fallback has already done the reset, so the code below is skipped.
            return;
        }

        // A holder recycled for another row no longer shows the previous item; that row is rebound
        // instead, and its bind sets the default icon.
        if (holder.getBindingAdapterPosition() != previousPos) {
            notifyItemChanged(previousPos);
            return;
        }

        try {
            switch (itemType) {
                case 2:
                    // A route is also rebound with its item, which refreshes its texts and click
                    // listener. The bind still sees it as the selection, so the default icon is
                    // set after it.
                    if (previous != null)
                        bindRoute(((RouteHolder) holder), (BaseRoute) previous, previousPos);
                    ((RouteHolder) holder).iconView.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.routeDefault));
                    break;

                case 1:
                    ((StopHolder) holder).iconView.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.stopDefault));
                    break;

                case 3:
                    ((EventHolder) holder).iconView.setImageDrawable(ContextCompat.getDrawable(activity, DrawableIds.eventDefault));
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    private void applyIcon(TextView view) {
        Drawable mIcon = AppCompatResources.getDrawable(activity, DrawableIds.timeIcon);
        // Places the time icon at the left of the text at its intrinsic size; a new drawable is
        // fetched on each call.
        view.setCompoundDrawablesWithIntrinsicBounds(mIcon, null, null, null);
    }


    /**
     * Each holder looks up its child views once in its constructor, so binds only set values on
     * them.
     */
    class StopHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout container;
        private TextView durationText;
        private TextView startText;
        private TextView endText;
        private ImageView iconView;

        StopHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }


        private void bindViews(View v) {
            container = v.findViewById(ViewIds.stopRow);
            startText = v.findViewById(ViewIds.stopStart);
            endText = v.findViewById(ViewIds.stopEnd);
            durationText = v.findViewById(ViewIds.stopDuration);
            iconView = v.findViewById(ViewIds.stopIcon);

        }

    }

    class RouteHolder extends RecyclerView.ViewHolder {

        ImageView iconView;

        ConstraintLayout container;
        TextView timeText;
        TextView durationText;
        TextView distanceText;
        TextView avgSpeedText;

        RouteHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View v) {

            container = v.findViewById(ViewIds.routeRow);
            timeText = v.findViewById(ViewIds.routeTime);
            durationText = v.findViewById(ViewIds.routeDuration);
            distanceText = v.findViewById(ViewIds.routeDistance);
            avgSpeedText = v.findViewById(ViewIds.routeAvgSpeed);
            iconView = v.findViewById(ViewIds.routeIcon);

        }
    }

    class EventHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout container;
        private TextView timeText;
        private TextView nameText;
        private ImageView iconView;

        EventHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }


        private void bindViews(View v) {
            container = v.findViewById(ViewIds.eventRow);
            timeText = v.findViewById(ViewIds.eventRowTime);
            nameText = v.findViewById(ViewIds.eventRowName);
            iconView = v.findViewById(ViewIds.eventRowIcon);
        }
    }


    /**
     * Until this is called, row clicks do nothing.
     */
    public void setListener(RouteListener mListener) {
        this.listener = mListener;
    }


    /**
     * Swaps the whole list and rebinds every row. selectedPosition is kept, so the row now at that
     * index is drawn as selected.
     */
    public void setItems(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
