/*
 * Logs each exception it receives at error level, with a fixed message and the stack trace, under
 * the tag given at construction, and takes no other action; the caller supplies the context key.
 */
package unnamed;

import android.util.Log;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

// Coroutine context element that logs uncaught exceptions
public final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final String tag;

    public LoggingExceptionHandler(CoroutineContext.Key key, String str) {
        super(key);
        this.tag = str;
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable th) {
        Log.e(this.tag, "Uncaught exception in scope", th);
    }
}
