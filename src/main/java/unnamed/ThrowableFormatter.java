/*
 * A single-method contract that turns a Throwable into a descriptive String.
 */
package unnamed;

public interface ThrowableFormatter {
    String describe(Throwable throwable);
}
