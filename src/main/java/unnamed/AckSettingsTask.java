/*
 * Runs as a NamedRunnable task whose a() passes the held Settings to the x member of the
 * connection that owns readerRunnable; an IOException from that call is not rethrown but answered
 * by calling e() on the same connection.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

public final class AckSettingsTask extends NamedRunnable {

    public final Http2Connection.ReaderRunnable readerRunnable;
    public final Settings settings;

    public AckSettingsTask(Http2Connection.ReaderRunnable readerRunnable, Object[] args, Settings settings) {
        super("OkHttp %s ACK Settings", args);
        this.readerRunnable = readerRunnable;
        this.settings = settings;
    }

    @Override
    public final void a() {
        try {
            this.readerRunnable.this$0.x.a(this.settings);
        } catch (IOException e) {
            // readerRunnable.this$0 is the same Http2Connection used for the call above, so e()
            // acts on the connection that failed.
            Http2Connection connection = this.readerRunnable.this$0;
            ThreadPoolExecutor executor = Http2Connection.A;
            connection.e();
        }
    }
}
