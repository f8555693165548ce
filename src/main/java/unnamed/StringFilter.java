/*
 * Decides whether a given path name string is accepted.
 */
package unnamed;

public interface StringFilter {
    boolean accept(String pathName);
}
