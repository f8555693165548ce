/*
 * Predicate over a string and an int through one matches method.
 */
package unnamed;

public interface StringIntMatcher {
    boolean matches(String value, int number);
}
