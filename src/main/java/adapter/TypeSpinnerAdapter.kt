package adapter

import android.content.Context
import android.widget.ArrayAdapter

/** Spinner of plain text rows: one layout for the closed spinner, another for its drop-down. */
class TypeSpinnerAdapter(
    context: Context,
    items: Array<String>?,
    itemLayout: Int,
    dropDownLayout: Int
) : ArrayAdapter<String>(context, itemLayout, items ?: emptyArray()) {
    init {
        setDropDownViewResource(dropDownLayout)
    }
}
