/*
 * Two callbacks, for an exception or an InstallationEntry, each returning a boolean.
 */
package unnamed;

public interface ResultHandler2 {
    boolean handleError(Exception exception);

    boolean handleResult(InstallationEntry entry);
}
