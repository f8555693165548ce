/*
 * Kotlin suspend start and stop, seen from Java as Continuation-taking methods, plus a boolean
 * isActive.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface LifecycleController {
    boolean isActive();

    Object start(Continuation<? super Unit> continuation);

    Object stop(Continuation<? super Unit> continuation);
}
