package unnamed;

import android.os.RemoteException;

/**
 * Remote equivalent of {@link BiConsumer}.
 *
 * @param <T> the type of the first argument to the operation
 * @param <U> the type of the second argument to the operation
 */
public interface RemoteBiConsumer<T, U> {
  /**
   * Performs this operation on the given arguments.
   *
   * @param t the first input argument
   * @param u the second input argument
   */
  void accept(T t, U u) throws RemoteException;
}
