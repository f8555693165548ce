/*
 * Checked exception that carries only a message string for the failure.
 */
package unnamed;

public final class ConfigLoadException extends Exception {
    public ConfigLoadException(String msg) {
        super(msg);
    }
}
