/*
 * Supplies a list of ServiceLifecycleListener entries through one getter.
 */
package unnamed;

import java.util.List;

public interface EntryListProvider {
    List<ServiceLifecycleListener> getEntries();
}
