/*
 * Declares a single getter that takes no arguments and returns an untyped Object.
 */
package unnamed;

public interface Supplier {
  Object get();
}
