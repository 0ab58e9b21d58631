package app.collections;

/**
 * Array helpers of IntSparseArray: shared empty arrays, allocation sizes and a search over the used
 * part of a sorted key array.
 */
final class ArrayHelpers {
    static final int[] EMPTY_INTS = new int[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    private ArrayHelpers() {
    }

    /**
     * Returns the least int count, at least need, whose array with its 12-byte header fills a
     * power-of-two number of bytes, so a grown array wastes none of its allocation.
     */
    static int idealIntArraySize(int need) {
        for (int i = 4; i < 32; i++) {
            long bytes = (1L << i) - 12;
            if (need * 4L <= bytes) {
                return (int) (bytes / 4);
            }
        }
        return need;
    }

    /**
     * Searches the first size elements of array, sorted ascending, for value. Returns its index,
     * or ~insertionPoint (negative) when it is absent.
     */
    static int binarySearch(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }
}
