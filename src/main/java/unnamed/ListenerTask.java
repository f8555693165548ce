/*
 * Task that hands a stream to its connection's listener. If the listener throws IOException, the
 * failure is logged with the connection's host name and the stream is then closed.
 */
package unnamed;

import java.io.IOException;

public final class ListenerTask extends NamedTask {
    public final Http2Connection.ConnectionListener owner;
    public final Http2Stream stream;

    public ListenerTask(Http2Connection.ConnectionListener owner, Object[] objects, Http2Stream stream) {
        super("OkHttp %s stream %d", objects);
        this.owner = owner;
        this.stream = stream;
    }

    @Override
    public final void execute() {
        try {
            owner.connection.listener.onStream(stream);
        } catch (IOException e) {
            SecurityProvider.instance
                            .log(4,
                                    "Http2Connection.Listener failure for " + owner.connection.hostname,
                                    e);
            try {
                // A failure while closing is ignored, so the task ends without throwing.
                stream.close(2);
            } catch (IOException ignored) {
            }
        }
    }
}
