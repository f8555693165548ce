package unnamed;

public interface RequestTask<T> {

  void enqueue(LoadPriority priority, ResultCallback<? super T> callback);

  Class<T> getType();

  DataOrigin getExecutor();

  void start();

  void cancel();

  /**
   * Receives the outcome of enqueue: the data, or the exception on failure.
   */
  interface ResultCallback<T> {

    void onSuccess(T data);

    void onError(Exception exception);
  }
}
