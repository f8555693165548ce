/*
 * Supplies an OutputStream on demand through its one method.
 */
package unnamed;

import java.io.OutputStream;

public interface OutputStreamSupplier {
    OutputStream openOutputStream();
}
