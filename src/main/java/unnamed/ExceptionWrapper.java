/*
 * Runs a subclass's onRun so that a failure leaves runWrapped only as a NullPointerException or a
 * fatal error. A non-fatal throwable is first passed to RxPlugins.onError and then thrown as the
 * cause of a new NullPointerException, so the original failure is still reachable.
 */
package unnamed;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.exceptions.Exceptions;

public abstract class ExceptionWrapper {
    public abstract void onRun(CompletableObserver observer);

    public final void runWrapped(CompletableObserver observer) {
        try {
            try {
                onRun(observer);
            } catch (NullPointerException nullPointerException) {
                throw nullPointerException;
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                RxPlugins.onError(error);
                NullPointerException nullPointerException2 = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                nullPointerException2.initCause(error);
                throw nullPointerException2;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes the cast to T a no-op, so the throwable propagates unchanged; the
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
