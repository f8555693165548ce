/*
 * Looks up an int index for a string name.
 */
package unnamed;

public interface NameResolver {
    int indexOf(String stringName);
}
