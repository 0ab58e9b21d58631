package app.utf8

import okio.SegmentedByteString

object ByteStringSegments {

    /**
     * Iterative binary search for [value] in the sorted range [fromIndex, toIndex) of [array].
     * Returns its index, or `-(insertion point) - 1` when it is absent.
     */
    @JvmStatic
    fun binarySearchInts(array: IntArray, value: Int, fromIndex: Int, toIndex: Int): Int {
        var low = fromIndex
        var high = toIndex - 1
        while (low <= high) {
            // ushr keeps the midpoint correct even when low + high overflows Int.
            val mid = (low + high) ushr 1
            val midVal = array[mid]
            if (midVal < value)
                low = mid + 1
            else if (midVal > value)
                high = mid - 1
            else
                return mid // value found
        }
        // Example: for [2, 5, 9], searching 6 gives insertion point 2 and returns -3.
        return -(low + 1) // value not found.
    }

    /**
     * Searches the first `z().size` entries of `y()` for `i + 1`; on a miss the insertion
     * point is returned.
     */
    @JvmStatic
    fun segmentIndexOf(segmentedByteString: SegmentedByteString, i: Int): Int {
        // Only the first z().size entries of y() are searched.
        val segmentsSize = segmentedByteString.z().size

        @Suppress("NAME_SHADOWING")
        val i = i + 1

        val segments2 = segmentedByteString.y()

        // Example: for entries [3, 7] and i = 4, the search is for 5 and the result is 1.
        val result = binarySearchInts(segments2, i, 0, segmentsSize)
        return if (result >= 0) {
            result
        } else {
            -(result + 1)
        }
    }
}
