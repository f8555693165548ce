package unnamed;

import android.os.Handler;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;

/**
 * Runs the callable on the calling thread and hands the result to the handler's thread.
 */
public final class CallAndPostResultTask<T> implements Runnable {

  public Callable<T> callable;

  public Consumer<T> callback;

  public Handler handler;

  public CallAndPostResultTask(Handler handler, Callable<T> callable, Consumer<T> callback) {
    this.callable = callable;
    this.callback = callback;
    this.handler = handler;
  }

  @Override
  public void run() {
    T result = null;

    try {
      result = callable.call();
    } catch (Exception ignore) {
      // a failed call delivers a null result
    }
    // The callback runs on the handler's thread, not on the one that ran the call.
    handler.post(new PostResult(this.callback, result));
  }
}
