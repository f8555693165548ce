/*
 * Java-callable suspending action that completes with Unit through the continuation.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendRunnable {
    public Object run(Continuation<? super Unit> continuation);
}
