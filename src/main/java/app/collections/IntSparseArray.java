package app.collections;

/**
 * Maps integer keys to objects. Keys are kept sorted in an array and looked up
 * with a binary search, so keys are not boxed and no entry object is needed
 * for each mapping.
 *
 * <p>Removing an entry only marks it as deleted. A deleted slot can be reused by
 * an insert at the same position, and all deleted entries are compacted in a single
 * step when the arrays have to grow or when the size, a key or a value by index
 * is read.</p>
 *
 * <p>It is possible to iterate over the items in this container using
 * {@link #keyAt(int)} and {@link #valueAt(int)}. Iterating over the keys using
 * <code>keyAt(int)</code> with ascending values of the index will return the
 * keys in ascending order, or the values corresponding to the keys in ascending
 * order in the case of <code>valueAt(int)</code>.</p>
 */
public class IntSparseArray<E> implements Cloneable {

    /**
     * Sentinel for a removed entry, compared by identity so no stored value can match it. The slot
     * keeps its key, so binary search still works across deleted slots.
     */
    private static final Object DELETED = new Object();
    /**
     * True when at least one slot below size holds DELETED. Only gc() and clear() reset it.
     */
    private boolean garbage = false;

    // Number of used slots, including entries marked as deleted
    private int size;
    private int[] keys;
    private Object[] values;

    /**
     * Creates a new sparse array with the default initial capacity.
     */
    public IntSparseArray() {
        this(10);
    }

    /**
     * Creates a new SparseArray containing no mappings that will not require any
     * additional memory allocation to store the specified
     * number of mappings.  If you supply an initial capacity of 0, the sparse
     * array will be initialized with a light-weight representation not
     * requiring any additional array allocations.
     *
     * @param initialCapacity Initial capacity
     */
    public IntSparseArray(int initialCapacity) {
        if (initialCapacity == 0) {
            keys = ArrayHelpers.EMPTY_INTS;
            values = ArrayHelpers.EMPTY_OBJECTS;
        } else {
            initialCapacity = ArrayHelpers.idealIntArraySize(initialCapacity);
            keys = new int[initialCapacity];
            values = new Object[initialCapacity];
        }
    }

    /**
     * Compacts the arrays by dropping all entries marked as deleted.
     */
    private void gc() {
        // Moves live entries down over deleted ones, keeping their order so keys stay sorted. For
        // example, values [A, DELETED, B] with size 3 become [A, B, null] with size 2.
        int n = size;
        int o = 0;
        int[] keys = this.keys;
        Object[] values = this.values;

        for (int i = 0; i < n; i++) {
            Object val = values[i];

            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    // Nulls the vacated slot so a moved value is not referenced from two places.
                    values[i] = null;
                }

                o++;
            }
        }

        garbage = false;
        size = o;
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public void put(int key, E value) {
        int i = size;

        // A key above the last used key is appended without a search. An equal or smaller key goes
        // through insert(), which handles replacement and ordering.
        if (i != 0 && key <= keys[i - 1]) {
            insert(key, value);
            return;
        }

        // Compacts only when the arrays are full, so removals cost nothing until space is needed.
        if (garbage && size >= keys.length) {
            gc();
        }

        int pos = size;
        // grow if needed
        if (pos >= keys.length) {
            int n = ArrayHelpers.idealIntArraySize(pos + 1);

            int[] nkeys = new int[n];
            Object[] nvalues = new Object[n];

            System.arraycopy(keys, 0, nkeys, 0, keys.length);
            System.arraycopy(values, 0, nvalues, 0, values.length);

            keys = nkeys;
            values = nvalues;
        }

        keys[pos] = key;
        values[pos] = value;
        pos++;
        size = pos;
    }

    /**
     * Removes all key-value mappings from this SparseArray.
     */
    public void clear() {
        int n = size;
        Object[] values = this.values;

        // Drops value references. Keys are left in place because size 0 hides them.
        for (int i = 0; i < n; i++) {
            values[i] = null;
        }

        size = 0;
        garbage = false;
    }

    /**
     * Creates a copy of this SparseArray. The new SparseArray contains
     * references of the elements.
     */
    @Override
    @SuppressWarnings("unchecked")
    public IntSparseArray<E> clone() {
        IntSparseArray<E> clone = null;
        try {
            // super.clone() copies size and garbage. The arrays are cloned too, so the copy shares
            // the stored values but not the arrays.
            clone = (IntSparseArray<E>) super.clone();
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
        return clone;
    }

    /**
     * Returns true if this map contains the specified value, false otherwise.
     */
    public boolean containsValue(E value) {
        return indexOfValue(value) >= 0;
    }

    /**
     * Gets the Object mapped from the specified key, or <code>null</code>
     * if no such mapping has been made.
     */
    public E get(int key) {
        return get(key, null);
    }

    /**
     * Gets the Object mapped from the specified key, or the specified Object
     * if no such mapping has been made.
     */
    public E get(int key, E valueIfKeyNotFound) {
        int i = ArrayHelpers.binarySearch(keys, size, key);

        // A key found on a DELETED slot counts as absent. get() never compacts, so it does not
        // shift indices.
        if (i < 0 || values[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return (E) values[i];
        }
    }

    /**
     * Returns the index for which {@link #keyAt} would return the
     * specified key, or a negative number if the specified
     * key is not mapped.
     */
    public int indexOfKey(int key) {
        // Compacts first so the index matches what keyAt() and valueAt() see, since both compact.
        if (garbage) {
            gc();
        }

        return ArrayHelpers.binarySearch(keys, size, key);
    }

    /**
     * Returns an index for which {@link #valueAt} would return the
     * specified value, or a negative number if no keys map to the
     * specified value.
     * Beware that this is a linear search, unlike lookups by key,
     * and that multiple keys can map to the same value and this will
     * find only one of them.
     */
    public int indexOfValue(E value) {
        if (garbage) {
            gc();
        }

        for (int i = 0; i < size; i++) {
            // Compares by identity, not equals().
            if (values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns true if this map contains no key-value mappings.
     */
    public boolean isEmpty() {
        return size() == 0;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the key from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     */
    public int keyAt(int index) {
        if (garbage) {
            gc();
        }

        return keys[index];
    }

    /**
     * Sets the value mapped from the specified key. This will add the mapping
     * if the key does not already exist.
     */
    public void insert(int key, E value) {
        int i = ArrayHelpers.binarySearch(keys, size, key);

        // Overwrites in place. On a DELETED slot this revives the key, and gc() will then keep it.
        if (i >= 0) {
            values[i] = value;
        } else {
            // ~i is the insertion point; a search result of -3 means insert at 2.
            i = ~i;

            // The deleted slot at the insertion point lies between a smaller and a larger key, so
            // reusing it keeps keys sorted without shifting.
            if (i < size && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            // Compaction moves entries, so the earlier insertion point is stale.
            if (garbage && size >= keys.length) {
                gc();

                // Search again because indices may have changed.
                i = ~ArrayHelpers.binarySearch(keys, size, key);
            }

            if (size >= keys.length) {
                int n = ArrayHelpers.idealIntArraySize(size + 1);

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            // Shifts the tail right by one to open slot i.
            if (size - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, size - i);
                System.arraycopy(values, i, values, i + 1, size - i);
            }

            keys[i] = key;
            values[i] = value;
            size++;
        }
    }

    /**
     * Removes the mapping at the specified index by marking it as deleted.
     */
    public void removeAt(int index) {
        // Only marks the slot. Other indices stay put until the next compaction, and removing
        // twice changes nothing.
        if (values[index] != DELETED) {
            values[index] = DELETED;
            garbage = true;
        }
    }

    /**
     * Replaces the specified key with a new value
     * only if it is currently mapped to some value.
     * Returns the previous value, or null if the key is not mapped.
     */
    public E replace(int key, E value) {
        // indexOfKey() compacts first, so a key whose entry was removed is not found and is not
        // revived.
        int index = indexOfKey(key);
        if (index >= 0) {
            Object oldValue = values[index];
            values[index] = value;
            return (E) oldValue;
        }
        return null;
    }

    /**
     * Returns the number of key-value mappings that this SparseArray
     * currently stores.
     */
    public int size() {
        // Compacts so the count excludes deleted entries.
        if (garbage) {
            gc();
        }

        return size;
    }

    /**
     * Given an index in the range <code>0...size()-1</code>, returns
     * the value from the <code>index</code>th key-value mapping that this
     * SparseArray stores.
     * <p/>
     * <p>The values corresponding to indices in ascending order are guaranteed
     * to be associated with keys in ascending order, e.g.,
     * <code>valueAt(0)</code> will return the value associated with the
     * smallest key and <code>valueAt(size()-1)</code> will return the value
     * associated with the largest key.</p>
     */
    public E valueAt(int index) {
        if (garbage) {
            gc();
        }

        return (E) values[index];
    }

    /**
     * {@inheritDoc}
     * <p/>
     * <p>This implementation composes a string by iterating over its mappings. If
     * this map contains itself as a value, the string "(this Map)"
     * will appear in its place.
     */
    @Override
    public String toString() {
        // size() compacts first, so the raw size field and the index reads below see only live
        // entries.
        if (size() <= 0) {
            return "{}";
        }

        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            int key = keyAt(i);
            buffer.append(key);
            buffer.append('=');
            Object value = valueAt(i);
            // The identity check stops endless recursion when the map holds itself.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');

        return buffer.toString();
    }
}
