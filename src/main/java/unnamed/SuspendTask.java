/*
 * Java-callable suspending task whose completion, a Unit, reaches the continuation.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendTask {
    public Object execute(Continuation<? super Unit> continuation);
}
