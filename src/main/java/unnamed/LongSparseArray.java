package unnamed;

/**
 * SparseArray mapping longs to Objects.  Unlike a normal array of Objects,
 * there can be gaps in the indices.
 */
public final class LongSparseArray<E> implements Cloneable {
  /**
   * Marks a removed slot, compared by identity, so removal does not have to shift the arrays.
   */
  public static final Object DELETED = new Object();
  /**
   * True while DELETED slots may sit below size; size(), keyAt() and valueAt() compact before they
   * answer.
   */
  public boolean garbage = false;

  /**
   * Creates a new instance of LongSparseArray.
   */
  public LongSparseArray() {
    // The default capacity of 10 is passed through idealSize, so the real array length may be
    // larger.
    int initialCapacity = 10;

    int initialSize = ArrayHelpers.idealSize(initialCapacity);
    this.keys = new long[initialSize];
    this.values = new Object[initialSize];
  }

  /**
   * Adds a mapping from the specified key to the specified value, replacing the
   * previous mapping from the specified key if there was one.
   *
   * @param key key to add or replace a mapping of
   * @param value value to add or replace a mapping to
   */
  public void put(long key, E value) {
    // Appending is only allowed for a key above the current last one. Anything else goes through
    // the sorted insert so the keys stay ascending.
    if (size != 0 && key <= keys[size - 1]) {
      insert(key, value);
      return;
    }

    // Compacting before growing lets freed slots be reused. It may shrink size, which is why pos
    // is read afterwards.
    if (garbage && size >= keys.length) {
      gc();
    }

    int pos = size;
    if (pos >= keys.length) {
      int n = ArrayHelpers.idealSize(pos + 1);

      long[] nkeys = new long[n];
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
   * Removes all key-value mappings from this LongSparseArray.
   */
  public void clear() {
    // Values are nulled so the array no longer holds them. Keys are left in place because reads
    // only look below size.
    int n = size;
    Object[] values = this.values;

    for (int i = 0; i < n; i++) {
      values[i] = null;
    }

    size = 0;
    garbage = false;
  }

  @Override
  public LongSparseArray<E> clone() {
    LongSparseArray<E> clone = null;
    try {
      clone = (LongSparseArray<E>) super.clone();
      // The arrays are copied so that changes to the clone do not reach this instance. The values
      // themselves are shared.
      clone.keys = keys.clone();
      clone.values = values.clone();
    } catch (CloneNotSupportedException cnse) {
      throw new AssertionError(cnse);
    }
    return clone;
  }

  /**
   * Moves live entries to the front in their existing order and nulls the vacated slots. For
   * example, [A, DELETED, B] with size 3 becomes [A, B, null] with size 2.
   */
  public void gc() {
    int n = size;
    int o = 0;
    long[] keys = this.keys;
    Object[] values = this.values;

    for (int i = 0; i < n; i++) {
      Object val = values[i];

      if (val != DELETED) {
        if (i != o) {
          keys[o] = keys[i];
          values[o] = val;
          values[i] = null;
        }

        o++;
      }
    }

    garbage = false;
    size = o;
  }

  /**
   * Gets the Object mapped from the specified key, or <code>defaultValue</code>
   * if no such mapping has been made.
   */
  public E getOrDefault(long key, E defaultValue) {
    E result = defaultValue;
    // A negative result means the key is absent. No compaction happens here, so DELETED has to be
    // checked explicitly.
    int i = ArrayHelpers.searchIndex(keys, size, key);
    if (i >= 0 && values[i] != DELETED) {
      result = (E) values[i];
    }

    return result;
  }

  /**
   * Given an index in the range <code>0...size()-1</code>, returns
   * the key from the <code>index</code>th key-value mapping that this
   * LongSparseArray stores.
   *
   * <p>The keys corresponding to indices in ascending order are guaranteed to
   * be in ascending order, e.g., <code>keyAt(0)</code> will return the
   * smallest key and <code>keyAt(size()-1)</code> will return the largest
   * key.</p>
   */
  public long keyAt(int index) {
    if (garbage) {
      gc();
    }

    // index must be below size(). Slots past it may still hold old keys.
    return keys[index];
  }

  /**
   * Adds a mapping from the specified key to the specified value, replacing the
   * previous mapping from the specified key if there was one.
   */
  public void insert(long key, E value) {
    int i = ArrayHelpers.searchIndex(keys, size, key);

    if (i >= 0) {
      values[i] = value;
    } else {
      // Decodes the insertion point from the negative search result.
      i = ~i;

      // A DELETED slot at the insertion point can be reused without shifting, because the new key
      // still sorts between its neighbours.
      if (i < size && values[i] == DELETED) {
        keys[i] = key;
        values[i] = value;
        return;
      }

      // Compacting only when full avoids growing the arrays while dead slots are available.
      if (garbage && size >= keys.length) {
        gc();

        // Search again because indices may have changed.
        i = ~ArrayHelpers.searchIndex(keys, size, key);
      }

      if (size >= keys.length) {
        int n = ArrayHelpers.idealSize(size + 1);

        long[] nkeys = new long[n];
        Object[] nvalues = new Object[n];

        System.arraycopy(keys, 0, nkeys, 0, keys.length);
        System.arraycopy(values, 0, nvalues, 0, values.length);

        keys = nkeys;
        values = nvalues;
      }

      // Shifts the tail right by one to open slot i; this is skipped when appending at the end.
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
   * Removes the mapping from the specified key, if there was any.
   */
  public void remove(long key) {
    int i = ArrayHelpers.searchIndex(keys, size, key);
    // An absent key does nothing, and removing the same key twice leaves garbage unchanged.
    if (i >= 0) {
      if (values[i] != DELETED) {
        values[i] = DELETED;
        garbage = true;
      }
    }
  }

  /**
   * Returns the number of key-value mappings that this LongSparseArray
   * currently stores.
   */
  public int size() {
    if (garbage) {
      gc();
    }

    return size;
  }

  /**
   * Given an index in the range <code>0...size()-1</code>, returns
   * the value from the <code>index</code>th key-value mapping that this
   * LongSparseArray stores.
   *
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
   * Returns a text representation of the mapped keys -> values.
   */
  @Override
  public String toString() {
    // size() compacts first, so keyAt and valueAt below see only live entries.
    int n = size();
    if (n <= 0) {
      return "{}";
    }

    StringBuilder buffer = new StringBuilder(n * 28);
    buffer.append('{');
    for (int i = 0; i < n; i++) {
      if (i > 0) {
        buffer.append(", ");
      }

      long key = keyAt(i);
      buffer.append(key);

      buffer.append('=');

      Object value = valueAt(i);
      // A map that contains itself prints a placeholder here instead of recursing without end.
      if (value != this) {
        buffer.append(value);
      } else {
        buffer.append("(this Map)");
      }
    }

    buffer.append('}');
    return buffer.toString();
  }

  // Parallel arrays that map longs to Objects.
  public long[] keys;
  /**
   * Parallel to keys: slot i holds the value for keys[i], and keys are ascending across [0, size).
   */
  public Object[] values;
  public int size;

}
