package unnamed;

/**
 * Hands one result, which may be null, to the listener.
 */
public final class PostResult implements Runnable {

  public final Listener callback;

  public final Object result;

  public PostResult(Listener callback, Object result) {
    this.callback = callback;
    this.result = result;
  }

  @Override
  public void run() {
    callback.onResult(result);
  }
}
