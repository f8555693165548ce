/*
 * Routes errors that RxJava streams cannot deliver to one installed handler, which is also set as
 * RxJava's own plugin hook, and checks scheduler suppliers for null. onError normalises the
 * throwable and hands it to the handler if one is set. Otherwise, or if the handler throws,
 * onError reports it to the current thread's uncaught-exception handler.
 */
package unnamed;

import java.util.Objects;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class RxPlugins
{
  public static volatile Consumer<? super Throwable> errorHandler;

  public static void onError(Throwable e) {
    Consumer<? super Throwable> f = errorHandler;

    // A null throwable becomes a NullPointerException, so the handler and the uncaught-exception
    // handler always receive a non-null value.
    if (e == null) {
      e = ExceptionHelper.createNullPointerException("onError called with a null Throwable.");
    } else {
      // Wrap anything that is not a known bug-type exception
      if (!(e instanceof OnErrorNotImplementedException
          || e instanceof AppRuntimeException || e instanceof IllegalStateException || e instanceof NullPointerException || e instanceof IllegalArgumentException
          || e instanceof CompositeException)) {
        e = new UndeliverableException(e);
      }
    }

    // Only a successful handler call returns; if the handler throws, its own exception is reported
    // first, and then e is reported by the code below.
    if (f != null)
      try {
        f.accept(e);
        return;
      } catch (Throwable e2) {
        e2.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, e2);
      }
    e.printStackTrace();
    Thread t = Thread.currentThread();
    t.getUncaughtExceptionHandler().uncaughtException(t, e);
  }

  /**
   * The handler of errors that can't be delivered: for this copy and for the RxJava the app runs on.
   */
  public static void setErrorHandler(Consumer<? super Throwable> handler) {
    errorHandler = handler;
    // Also installed on RxJavaPlugins, so errors from the standard RxJava operators reach the same
    // handler.
    RxJavaPlugins.setErrorHandler(handler);
  }

  private RxPlugins() {
    throw new IllegalStateException("No instances!");
  }

  /**
   * A checked exception from the supplier is rethrown wrapped in a RuntimeException; runtime
   * exceptions and errors are rethrown as they are. A null result fails with a
   * NullPointerException, which passes through unchanged.
   */
  public static Scheduler applyRequireNonNull(Supplier<Scheduler> f) {
    try {
      Object scheduler = f.get();
      Objects.requireNonNull(scheduler, "Scheduler Supplier result can't be null");
      return (Scheduler) scheduler;
    } catch (Throwable ex) {
      throw ExceptionHelper.wrapOrThrow(ex);
    }
  }
}
