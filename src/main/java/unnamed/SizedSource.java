/*
 * ValueSource variant that also reports a size for an integer index.
 */
package unnamed;

public interface SizedSource<T> extends ValueSource<T> {
    int sizeOf(int i);
}
