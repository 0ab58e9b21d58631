// Stand-in for com.daimajia.swipe:library's RecyclerSwipeAdapter (not served): a RecyclerView adapter whose rows hold a SwipeLayout.
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /** Id of the SwipeLayout inside the row at this position. */
    public abstract int getSwipeLayoutResourceId(int position);
}
