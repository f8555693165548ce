/*
 * Contract for a task typed by its result class: enqueue it with a priority, start or cancel it,
 * and receive data or an exception through the nested ResultCallback.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

public interface RequestTask<T> {

  void enqueue(Priority priority, ResultCallback<? super T> callback);

  Class<T> getType();

  DataSource getExecutor();

  void start();

  void cancel();

  interface ResultCallback<T> {

    void onSuccess(T data);

    void onError(Exception exception);
  }
}
