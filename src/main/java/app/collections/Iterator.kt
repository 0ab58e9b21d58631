/*
 * Lets a for-loop walk an IntSparseArray's values by position, from valueAt(0) up to size() minus
 * one, reading size() again on every step.
 */
package app.collections

operator fun <T> IntSparseArray<T>.iterator(): Iterator<T> = object : Iterator<T> {
    private var index = 0
    override fun hasNext() = index < size()
    override fun next() = valueAt(index++)
}
