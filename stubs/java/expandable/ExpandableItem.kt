// Stand-in for the section model of a sectioned RecyclerView library that Maven Central doesn't serve.
package expandable

/** A section header that owns the child rows listed under it. */
interface ExpandableItem<C> {
    val childItems: List<C>
}
