package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvanix.core.model.BaseEvent;
import com.dalvanix.core.ui.widgets.CustomTextView;
import com.dalvanix.core.utils.AppUtils;
import com.dalvanix.core.utils.DateTimeUtils;
import com.dalvanix.core.utils.LanguageHelper;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

import decor.OnItemChangeListener;
import listeners.ReadListener;
import res.ColorIds;
import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

/**
 * Holds the event list as given. Toggling read state changes those BaseEvent objects directly.
 */
public class EventAdapter extends RecyclerSwipeAdapter<EventAdapter.EventViewHolder> {

    private OnItemChangeListener listener;
    private ReadListener readListener;
    private Context context;
    private List<BaseEvent> events;

    public EventAdapter(Context context, List<BaseEvent> events) {
        this.context = context;
        this.events = events;
    }

    /**
     * The position is ignored; every row uses the same swipe layout id, which the holder uses to
     * find its SwipeLayout.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return ViewIds.swipeLayout;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.eventItem, parent, false);
        return new EventViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        bindEvent(holder, position);
    }

    private void bindEvent(EventViewHolder holder, int position) {

        holder.nameText.setText(events.get(position).getName());
        holder.descText.setText(events.get(position).getDesc());

        holder.timeText.setText(DateTimeUtils.formatDateLocalized(events.get(position).getTime(), LanguageHelper.INSTANCE.isArabic()));

        // Loading is skipped for an empty URL.
        if (!AppUtils.isStringEmpty(events.get(position).getImgUrl(), true)) {
            Picasso.get()
                    .load(events.get(position).getImgUrl())
                    .placeholder(DrawableIds.eventPlaceholder)
                    .error(DrawableIds.eventPlaceholder)
                    .into(holder.imageView);
        }

        // Both branches set icon, label, text colours and background, so a recycled holder never
        // keeps the other state's look.
        if (events.get(position).isRead()) {
            holder.statusIcon.setImageResource(DrawableIds.readIcon);
            holder.statusText.setText(context.getString(StringIds.readLabel));


            holder.nameText.setTextColor(ContextCompat.getColor(context, ColorIds.readText));
            holder.descText.setTextColor(ContextCompat.getColor(context, ColorIds.readText));

            holder.cardView.setBackgroundColor(context.getResources().getColor(ColorIds.readBackground));

        } else {
            holder.statusIcon.setImageResource(DrawableIds.unreadIcon);
            holder.statusText.setText(context.getString(StringIds.unreadLabel));

            holder.nameText.setTextColor(ContextCompat.getColor(context, ColorIds.unreadText));
            holder.descText.setTextColor(ContextCompat.getColor(context, ColorIds.unreadText));

            holder.cardView.setBackgroundColor(context.getResources().getColor(ColorIds.unreadBackground));
        }
        // The lambda captures the position from this bind; the next bind replaces it.
        holder.actionLayout.setOnClickListener(view -> toggleRead(position, holder, view));

    }

    private void toggleRead(int position, EventViewHolder holder, View view) {
        // The type is 1 when a read event becomes unread and 0 when it becomes read. The listener
        // receives it after the flag is flipped.
        int type = 0;
        if (events.get(position).isRead()) {
            type = 1;
            events.get(position).setRead(false);
        } else {
            events.get(position).setRead(true);
        }
        if (readListener != null) {
            readListener.onReadChanged(events.get(position).getEventId(), type);
        }
        holder.swipeLayout.close();
        notifyItemChanged(position);

    }

    public class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CustomTextView nameText;
        private CustomTextView descText;
        private CustomTextView timeText;
        private ImageView imageView;
        private ImageView statusIcon;
        private CustomTextView statusText;
        private LinearLayout actionLayout;
        private SwipeLayout swipeLayout;
        private CardView cardView;

        public EventViewHolder(View v) {
            super(v);
            nameText = v.findViewById(ViewIds.eventName);
            descText = v.findViewById(ViewIds.eventDesc);
            timeText = v.findViewById(ViewIds.eventTime);
            imageView = v.findViewById(ViewIds.eventImage);
            swipeLayout = v.findViewById(getSwipeLayoutResourceId(getAdapterPosition()));
            statusIcon = v.findViewById(ViewIds.readStatusIcon);
            statusText = v.findViewById(ViewIds.readStatusText);
            actionLayout = v.findViewById(ViewIds.readAction);
            cardView = v.findViewById(ViewIds.eventCard);
            setupSwipe(v);
            cardView.setOnClickListener(this);
        }

        private void setupSwipe(View view) {
            // Arabic enables only left swipe and other languages only right swipe. The read action
            // is attached to the Left drag edge in both cases.
            if (LanguageHelper.INSTANCE.isArabic()) {
                swipeLayout.setLeftSwipeEnabled(true);
                swipeLayout.setRightSwipeEnabled(false);
            } else {
                swipeLayout.setLeftSwipeEnabled(false);
                swipeLayout.setRightSwipeEnabled(true);
            }
            swipeLayout.addDrag(SwipeLayout.DragEdge.Left, view.findViewById(ViewIds.readAction));
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only card clicks reach the listener, with the card's view id as action.
            if (id == ViewIds.eventCard) {
                if (listener != null) {
                    listener.onItemChanged(getAdapterPosition(), id);
                }
            }
        }
    }

    public void setItemClickListener(OnItemChangeListener mListener) {
        this.listener = mListener;
    }

    public void setReadListener(ReadListener mListener) {
        this.readListener = mListener;
    }
}
