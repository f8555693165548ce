/*
 * Suspending action that runs to completion with no result beyond Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SuspendAction {

    Object runSuspend(Continuation<? super Unit> continuation);
}
