package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Java form of a suspending call, where run takes the continuation that receives the result.
 */
public interface SuspendingAction {
    Object run(Continuation<? super Unit> continuation);
}
