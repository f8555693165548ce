/*
 * Declares one log-writing call that takes a logger and a Kotlin coroutine continuation.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ru.nortezo.mcc.log.domain.logger.Logger;

public interface LogWriter {

    public Object writeLog(Logger logger,
                           Continuation<? super Unit> continuation);
}
