// Stand-in for the sectioned RecyclerView adapter of a library that Maven Central doesn't serve.
package sectioned

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import expandable.ExpandableItem

/** Shows each section as a header row followed by its children, all in one flat list. */
abstract class SectionedAdapter<H : ExpandableItem<C>, C, HVH : RecyclerView.ViewHolder, CVH : RecyclerView.ViewHolder>(
    context: Context,
    private val sections: List<H>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun onCreateSectionViewHolder(parent: ViewGroup?, viewType: Int): HVH
    abstract fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): CVH
    abstract fun onBindSectionViewHolder(holder: HVH?, section: Int, header: H)
    abstract fun onBindItemViewHolder(holder: CVH?, section: Int, item: Int, child: C?)

    /** Section index and child index (-1 for the header) of a flat position. */
    private fun locate(position: Int): Pair<Int, Int> {
        var rest = position
        sections.forEachIndexed { section, header ->
            if (rest == 0) return section to -1
            rest--
            if (rest < header.childItems.size) return section to rest
            rest -= header.childItems.size
        }
        throw IndexOutOfBoundsException("position $position")
    }

    /** The child shown at a flat position, or null when it is a header. */
    fun childAt(position: Int): C? {
        if (position < 0 || position >= itemCount) return null
        val (section, item) = locate(position)
        return if (item < 0) null else sections[section].childItems[item]
    }

    override fun getItemCount(): Int = sections.sumOf { it.childItems.size + 1 }

    override fun getItemViewType(position: Int): Int =
        if (locate(position).second < 0) VIEW_TYPE_SECTION else VIEW_TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_SECTION) onCreateSectionViewHolder(parent, viewType)
        else onCreateItemViewHolder(parent, viewType)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (section, item) = locate(position)
        if (item < 0) onBindSectionViewHolder(holder as HVH, section, sections[section])
        else onBindItemViewHolder(holder as CVH, section, item, sections[section].childItems[item])
    }

    companion object {
        const val VIEW_TYPE_SECTION = 0
        const val VIEW_TYPE_ITEM = 1
    }
}
