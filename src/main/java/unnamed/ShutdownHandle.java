/*
 * Single method returning a coroutine Job from shutdown.
 */
package unnamed;

import kotlinx.coroutines.Job;

public interface ShutdownHandle {
    Job shutdown();
}
