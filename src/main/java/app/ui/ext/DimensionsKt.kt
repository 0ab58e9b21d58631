package app.ui.ext

import android.util.TypedValue
import android.view.View

/**
 * @param dp The value in dp to convert to px.
 * @return 'dp as px'
 */
fun View.dpToPx(dp: Int): Float {
    // Scales by screen density. For example, 16 dp at density 2.0 gives 32f px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
}
