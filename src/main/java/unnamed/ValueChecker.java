/*
 * Validates byte data, optionally named and offset, with a malformed flag on every call.
 */
package unnamed;

public interface ValueChecker {

    boolean verifyBytes(byte[] data, boolean malformed);

    boolean verifyNamed(String name, byte[] data, int offset, boolean malformed);

    boolean isValid(boolean malformed);
}
