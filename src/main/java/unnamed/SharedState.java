/*
 * Static lock, flag and counter; only sInitialized is marked as guarded by sLock.
 */
package unnamed;

import javax.annotation.concurrent.GuardedBy;

public final class SharedState {
    @GuardedBy("sLock")
    public static boolean sInitialized;
    public static final Object sLock = new Object();
    public static int sCount;
}
