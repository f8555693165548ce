/*
 * Wraps one write step for a numbered stream as a task: writeData forwards streamId and flushSize
 * to connection.x.B.
 */
package unnamed;

import java.io.IOException;

public final class Http2StreamWriteTask extends NamedTask {
	public final int streamId;
	public final int flushSize;

	public Http2StreamWriteTask(qd1 connection, Object[] args, int streamId, int flushSize) {
		super("OkHttp %s stream %d", args);
		this.connection = connection;

		this.streamId = streamId;
		this.flushSize = flushSize;
	}

	public final qd1 connection;

	@Override
	public void writeData() {
		try {
			this.connection.x.B(this.streamId, this.flushSize);
		} catch (IOException e) {
			try {
				// Reached only when the write throws; the error itself is dropped and both
				// arguments are fixed at 2.
				this.connection.a(2, 2);
			} catch (IOException ignored) {
				// a failure while shutting the connection down is ignored
			}
		}

	}
}
