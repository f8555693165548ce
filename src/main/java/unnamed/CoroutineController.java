package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Declares suspending start and stop operations that take a Kotlin continuation, plus cancel and a
 * running check.
 */
public interface CoroutineController {
   Object startAsync(final Continuation<? super Unit> coroutine);

   Object stopAsync(final Continuation<? super Unit> coroutine);

   void cancel();

   boolean isRunning();
}
