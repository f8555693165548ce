/*
 * Runnable that, when run, passes one fixed result to its consumer, so the delivery can be handed
 * to any executor as a task.
 */
package unnamed;

import androidx.core.util.Consumer;

public final class PostResult implements Runnable {

  public final Consumer callback;

  public final Object result;

  public PostResult(Consumer callback, Object result) {
    this.callback = callback;
    this.result = result;
  }

  @Override
  public void run() {
    callback.accept(result);
  }
}
