/*
 * Paints a red strip and a delete icon behind a RecyclerView row while it is swiped left or right.
 * Dragging is disabled and onMove refuses every move. Subclasses still have to supply onSwiped to
 * act when a swipe completes.
 */
package com.dalvanix.login.ui.loginhistory

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalvanix.avl.wintrack.R

abstract class SwipeToDeleteCallback(context: Context) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START or ItemTouchHelper.END) {
    private val deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete)
    private val redBackground = ColorDrawable(Color.RED)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onChildDraw(c: Canvas,
                             recyclerView: RecyclerView,
                             viewHolder: RecyclerView.ViewHolder,
                             dX: Float,
                             dY: Float,
                             actionState: Int,
                             isCurrentlyActive: Boolean) {
        // The parent call applies the swipe offset to the row. The bounds below use the row's
        // left, top, right and bottom, which that offset leaves unchanged.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        val itemView = viewHolder.itemView
        // Centers the icon vertically and reuses that gap as its horizontal inset. For example, a
        // 120 px row with a 48 px icon gives a margin of 36, so the icon spans 36 to 84 from the
        // row's top.
        val iconMargin = (itemView.height - deleteIcon!!.intrinsicHeight) / 2
        val iconTop = itemView.top + (itemView.height - deleteIcon.intrinsicHeight) / 2
        val iconBottom = iconTop + deleteIcon.intrinsicHeight

            // A right swipe pins the icon near the left edge. The red area runs 20 px past dX,
            // e.g. dX 100 covers 120 px.
            if (dX > 0) {
                val iconLeft = itemView.left + iconMargin
                val iconRight = itemView.left + iconMargin + deleteIcon.intrinsicWidth
                deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                redBackground.setBounds(
                    itemView.left,
                    itemView.top,
                    itemView.left + dX.toInt()+20,
                    itemView.bottom
                )

            } else if (dX < 0) { // Swiping left
                // A left swipe mirrors this: the icon sits near the right edge, and the red area
                // starts 20 px beyond dX.
                val iconLeft = itemView.right - iconMargin - deleteIcon.intrinsicWidth
                val iconRight = itemView.right - iconMargin
                deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                redBackground.setBounds(
                    itemView.right + dX.toInt() -20,
                    itemView.top,
                    itemView.right,
                    itemView.bottom
                )
            } else {
                // With no offset the background gets empty bounds, so no red is painted.
                redBackground.setBounds(0, 0, 0, 0)
            }
            // The background is drawn first so the icon stays on top of it.
            redBackground.draw(c)
            deleteIcon.draw(c)

    }
}
