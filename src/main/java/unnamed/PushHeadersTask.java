/*
 * Background task, named from a format string and its args, that answers a pushed headers frame by
 * resetting that stream and dropping its entry from the connection's pending push requests.
 */
package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public final class PushHeadersTask extends NamedTask {
    public final Http2Connection connection;
    public final int streamId;

    public PushHeadersTask(Http2Connection connection, Object[] args, int streamId, List headers, boolean last) {
        super("OkHttp %s Push Headers[%s]", args);
        this.connection = connection;
        this.streamId = streamId;
    }

    @Override
    public final void execute() {
        // Throws NullPointerException before anything is written if the connection has no push
        // observer.
        Objects.requireNonNull(this.connection.pushObserver);

        try {
            // Pushed streams are always reset and the pending push request dropped.
            this.connection.writer.rstStream(this.streamId, 6);
            // currentPushRequests is guarded by the connection's monitor, so removal happens under
            // it.
            synchronized(this.connection) {
                this.connection.currentPushRequests.remove(this.streamId);
            }
        } catch (IOException e) {
        }

    }
}
