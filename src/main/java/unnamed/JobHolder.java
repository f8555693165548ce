/*
 * Exposes a kotlinx coroutine Job through a single getter.
 */
package unnamed;

import kotlinx.coroutines.Job;

public interface JobHolder {

  Job getJob();
}
