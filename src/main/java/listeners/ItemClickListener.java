package listeners;

import android.graphics.Bitmap;

/** Clicks on a unit row: the favourite button (onItemClick) and the row itself (onUnitSelected). */
public interface ItemClickListener {
    void onItemClick(int position);

    void onUnitSelected(int position, int viewId, Bitmap icon);
}
