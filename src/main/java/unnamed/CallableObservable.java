package unnamed;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.Callable;

public final class CallableObservable<T> extends Observable<T> implements ValueSupplier<T> {
  public final Callable<? extends T> callable;

  public CallableObservable(Callable<? extends T> callable) {
    this.callable = callable;
  }

  @Override
  public final void subscribeActual(StreamObserver<? super T> observer) {
    // onSubscribe comes first so the observer can dispose before the callable runs. In that case
    // the call is skipped.
    DeferredValueDisposable<T> d = new DeferredValueDisposable<>(observer);
    observer.onSubscribe(d);
    if (d.isDisposed()) {
      return;
    }
    T value;
    try {
      value = callable.call();
      NullChecks.requireNonNull(value, "Callable returned a null value.");
    } catch (Throwable ex) {
      // Fatal errors are rethrown. After disposal the observer can no longer take the error, so it
      // goes to the global handler.
      FatalErrors.throwIfFatal(ex);
      if (d.isDisposed()) {
        GlobalErrorHandler.onError(ex);
      } else {
        observer.onError(ex);
      }
      return;
    }
    d.complete(value);
  }

  @Override
  public final T get() throws Throwable {
    T value = callable.call();
    NullChecks.requireNonNull(value, "The Callable returned a null value.");
    return value;
  }
}
