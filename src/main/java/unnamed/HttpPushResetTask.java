/*
 * A task that removes the stream id from the connection's pending push request set once run.
 */
package unnamed;

import java.util.Objects;

/** Drops a reset stream from the connection's pending push requests. */
public final class HttpPushResetTask extends NamedTask {
  public final Http2Connection connection;
  public final int streamId;

  public HttpPushResetTask(Http2Connection connection, Object[] args, int streamId, int errorCode) {
    super("OkHttp %s Push Reset[%s]", args);
    this.connection = connection;
    this.streamId = streamId;
  }

  @Override public final void execute() {
    // Throws NullPointerException, skipping the removal, when the connection has no push observer.
    Objects.requireNonNull(connection.pushObserver);
    // Holding the connection's monitor serializes this removal with other code locking the same
    // connection.
    synchronized (connection) {
      connection.currentPushRequests.remove(streamId);
    }
  }
}
