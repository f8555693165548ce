package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Suspend-style check: returns a Boolean or the coroutine suspension marker.
 */
public interface AsyncFlagChecker {

    Object isEnabled(String name, boolean flag, Continuation<? super Boolean> continuation);
}
