/*
 * Serialises signals to one Observer with a shared work counter and a shared error holder. Each
 * path must claim the counter before touching downstream, so onNext and termination never overlap.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import java.util.concurrent.atomic.AtomicInteger;

public final class DrainHelper {
    private DrainHelper() {
        throw new IllegalStateException("No instances!");
    }

    public static void emitError(Observer<?> downstream, Throwable t, AtomicInteger wip, AtomicThrowable context) {
        if (context.tryAddThrowableOrReport(t)) {
            // Only the caller that moves wip off 0 terminates here. Otherwise the error stays in
            // context for the thread that already holds wip.
            if (wip.getAndIncrement() == 0) {
                context.tryTerminateConsumer(downstream);
            }
        }
    }

    public static <T> boolean emitOrDrain(Observer<? super T> downstream, T t, AtomicInteger wip, AtomicThrowable context) {
        boolean success = false;
        // Fast path: emit directly only when no other work is in progress. Otherwise false is
        // returned and nothing is emitted.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            downstream.onNext(t);
            if (wip.decrementAndGet() == 0) {
                success = true;
            } else {
                // wip was raised while onNext ran, for example by emitError, so the stored
                // terminal event is delivered now and false is returned.
                context.tryTerminateConsumer(downstream);
            }
        }

        return success;
    }
}
