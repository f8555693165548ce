package unnamed;

import java.util.Objects;

public final class RxPlugins
{
  public static volatile Consumer<? super Throwable> errorHandler;

  public static void onError(Throwable e) {
    Consumer<? super Throwable> f = errorHandler;

    if (e == null) {
      e = ExceptionHelper.nullThrowable("onError called with a null Throwable.");
    } else {
      // Wrap anything that is not a known bug-type exception
      if (!(e instanceof ExpectedException
          || e instanceof AppRuntimeException || e instanceof IllegalStateException || e instanceof NullPointerException || e instanceof IllegalArgumentException
          || e instanceof CompositeException2)) {
        e = new UndeliverableException(e);
      }
    }

    // If the handler throws, its exception goes to the thread's uncaught handler. The original
    // error is then reported the same way.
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

  private RxPlugins() {
    throw new IllegalStateException("No instances!");
  }

  /**
   * Any failure, including a null result, is rethrown through propagate.
   */
  public static Scheduler applyRequireNonNull(SchedulerSupplier<Scheduler> f) {
    try {
      Object scheduler = f.get();
      Objects.requireNonNull(scheduler, "Scheduler Supplier result can't be null");
      return (Scheduler) scheduler;
    } catch (Throwable ex) {
      throw ExceptionHelper.propagate(ex);
    }
  }
}
