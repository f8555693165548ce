/*
 * Marker interface with one shared instance, EMPTY, that adds no members.
 */
package unnamed;

public interface EmptyHolder {
  EmptyHolder EMPTY = new EmptyHolder() {
  };
}
