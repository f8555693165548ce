/*
 * Wraps a Callable as an RxJava Maybe: each subscription calls it once, emitting the value through
 * onSuccess, completing empty on null, or signalling onError. As a Supplier, get() calls it
 * directly. Every signal is checked against the disposable handed out first.
 */
package unnamed;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.functions.Functions;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class CallableSingle<T> extends Maybe<T> implements Supplier<T> {
    public final Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public final T get() throws Exception {
        return this.callable.call();
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> observer) {
        Runnable emptyRunnable = Functions.EMPTY_RUNNABLE;
        Objects.requireNonNull(emptyRunnable, "run is null");
        Disposable runnableDisposable = Disposable.fromRunnable(emptyRunnable);
        observer.onSubscribe(runnableDisposable);
        // If the observer disposed inside onSubscribe, the callable is never called.
        if (!runnableDisposable.isDisposed()) {
            Object result;
            try {
                result = this.callable.call();
            } catch (Throwable th) {
                // Fatal errors such as VirtualMachineError are rethrown here instead of being
                // delivered.
                Exceptions.throwIfFatal(th);
                if (!runnableDisposable.isDisposed()) {
                    observer.onError(th);
                } else {
                    // An error after disposal cannot reach the observer, so it is passed to
                    // RxPlugins.onError instead.
                    RxPlugins.onError(th);
                }
                return;
            }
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
