/*
 * Calls a Callable once per subscriber and emits its single result, or its error; get() runs the
 * same Callable directly for callers that want the value synchronously.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.observers.DeferredScalarDisposable;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.Callable;

public final class CallableObservable<T> extends Observable<T> implements Supplier<T> {
  public final Callable<? extends T> callable;

  public CallableObservable(Callable<? extends T> callable) {
    this.callable = callable;
  }

  @Override
  public final void subscribeActual(Observer<? super T> observer) {
    DeferredScalarDisposable<T> d = new DeferredScalarDisposable<>(observer);
    // The subscriber gets the disposable before the call, so it can cancel first; a subscription
    // disposed here skips the Callable entirely.
    observer.onSubscribe(d);
    if (d.isDisposed()) {
      return;
    }
    T value;
    try {
      value = callable.call();
      // A null result becomes an error instead of being emitted.
      ExceptionHelper.nullCheck(value, "Callable returned a null value.");
    } catch (Throwable ex) {
      Exceptions.throwIfFatal(ex);
      // Once disposed, the downstream is no longer listening, so the error goes to
      // RxPlugins.onError instead.
      if (d.isDisposed()) {
        RxPlugins.onError(ex);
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
    ExceptionHelper.nullCheck(value, "The Callable returned a null value.");
    return value;
  }
}
