/*
 * A named task that resets one pushed stream on its connection and then drops that stream id from
 * the connection's pending push requests.
 */
package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public final class PushRequestTask extends NamedTask {
   public final Http2Connection connection;
   public final int streamId;

   public PushRequestTask(Http2Connection connection, Object[] args, int streamId, List headers) {
      super("OkHttp %s Push Request[%s]", args);
      this.connection = connection;
      this.streamId = streamId;
   }

   @Override
   public final void execute() {
      Objects.requireNonNull(this.connection.pushObserver);

      try {
         this.connection.writer.writeRstStream(this.streamId, 6);
         // Removal happens under the connection's lock; if the reset write throws, the IOException
         // is swallowed and the id is not removed.
         synchronized(this.connection) {
            this.connection.currentPushRequests.remove(this.streamId);
         }
      } catch (IOException ignored) {
      }

   }
}
