/*
 * Runs a named task that takes data pushed on an HTTP/2 stream, passes the push id to the data
 * source, resets the stream and then removes it from the session's stream map while holding the
 * session lock. An IOException from any of these steps ends the task early, before the removal.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

public final class PushDataTask extends NamedTask {
    public final Http2Session connection;
    public final int streamId;
    public final PushDataSource dataSource;
    public final int pushId;

    @Override
    public final void execute() {
        try {
            Objects.requireNonNull(connection.writer);
            dataSource.consume(pushId);
            // Discard the pushed data and reset the stream
            connection.frameWriter.rstStream(streamId, 6);
            synchronized (connection) {
                connection.streams.remove(streamId);
            }
        } catch (IOException ignored) {
        }
    }

    public PushDataTask(Http2Session connection, Object[] args, int streamId, PushDataSource dataSource, int pushId,
            boolean finished) {
        super("OkHttp %s Push Data[%s]", args);
        this.connection = connection;
        this.streamId = streamId;
        this.dataSource = dataSource;
        this.pushId = pushId;
    }
}
