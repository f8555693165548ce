package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ActivateAdminUseCase {
    /**
     * Suspending action that completes with Unit through the continuation.
     */
    Object execute(Continuation<? super Unit> continuation);
}
