package unnamed;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * The callable runs once per subscription. get() calls it directly, without the disposal checks or
 * error routing that subscribeActual applies.
 */
public final class CallableSingle<T> extends Observable2<T> implements ThrowingSupplier<T> {
    public final Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public final T get() throws Exception {
        return this.callable.call();
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        Predicates.EmptyRunnable emptyRunnable = Predicates.EMPTY_RUNNABLE;
        Objects.requireNonNull(emptyRunnable, "run is null");
        ReferenceDisposable<Runnable> runnableDisposable = new RunnableDisposable(emptyRunnable);
        // The observer may dispose inside onSubscribe; in that case the callable never runs.
        observer.onSubscribe(runnableDisposable);
        if (!runnableDisposable.isDisposed()) {
            Object result;
            try {
                result = this.callable.call();
            } catch (Throwable th) {
                // Fatal errors are rethrown. Other errors raised after disposal go to
                // RxPlugins.onError instead of being lost.
                Exceptions.throwIfFatal(th);
                if (!runnableDisposable.isDisposed()) {
                    observer.onError(th);
                } else {
                    RxPlugins.onError(th);
                }
                return;
            }
            // If the observer disposes while the call runs, the result is dropped.
            if (!runnableDisposable.isDisposed()) {
                // A null result completes without a value
                if (result == null) {
                    observer.onComplete();
                } else {
                    observer.onSuccess((T) result);
                }
            }
        }
    }
}
