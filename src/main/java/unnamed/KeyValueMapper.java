/*
 * Generic interface with two type parameters and no methods.
 */
package unnamed;

public interface KeyValueMapper<T, U> {
}
