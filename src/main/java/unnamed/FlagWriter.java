/*
 * Contract for storing a named boolean flag as a Kotlin suspend function, using a continuation
 * parameter and an Object return.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface FlagWriter {
  Object storeFlag(String flag, boolean value, Continuation<? super Unit> continuation);
}
