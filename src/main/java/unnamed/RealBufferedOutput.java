/*
 * Buffers writes in a SegmentBuffer in front of a ByteSink. Each write method appends to the
 * buffer, and then emitCompleteSegments passes the sink only the bytes in full segments, keeping a
 * partial tail buffered. flush and close push everything that is buffered. Once closed, write
 * methods throw IllegalStateException and close does nothing.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class RealBufferedOutput implements BufferedOutput {
	public final SegmentBuffer buffer = new SegmentBuffer();
	public final ByteSink sink;
	/**
	 * Set once by close and never cleared.
	 */
	public boolean closed;

	public RealBufferedOutput(ByteSink sink) {
		this.sink = sink;
	}

	@Override
	public final BufferedOutput writeUtf8(String string) throws IOException {
		if (closed) throw new IllegalStateException("closed");
		buffer.writeUtf8(string, 0, string.length());
		emitCompleteSegments();
		return this;
	}

	@Override
	public final String toString() {
		return "buffer(" + sink + ")";
	}

	@Override
	public final BufferedOutput writeInt(int i) throws IOException {
		if (closed) throw new IllegalStateException("closed");
		buffer.appendInt(i);
		emitCompleteSegments();
		return this;
	}

	@Override
	public final BufferedOutput writeBytes(byte[] bytes) throws IOException {
		if (closed) throw new IllegalStateException("closed");
		buffer.appendBytes(bytes);
		emitCompleteSegments();
		return this;
	}

	@Override
	public final long writeAll(ByteSource source) throws IOException {
		// Reads up to 8192 bytes at a time straight into the buffer until the source returns -1.
		// Example: reads of 8192, 8192 and 100 return 16484.
		long totalBytesRead = 0;
		for (; ; ) {
			long readCount = source.read(buffer, 8192);
			if (readCount == -1) break;
			totalBytesRead += readCount;
			emitCompleteSegments();
		}
		return totalBytesRead;
	}

	public final BufferedOutput emitCompleteSegments() throws IOException {
		if (closed) throw new IllegalStateException("closed");
		// Bytes of a partly filled last segment stay buffered, so many small writes reach the sink
		// as fewer, larger writes.
		long byteCount = buffer.completeSegmentByteCount();
		if (byteCount > 0) sink.write(buffer, byteCount);
		return this;
	}

	@Override
	public final SegmentBuffer getBuffer() {
		return buffer;
	}

	@Override
	public final void close() throws IOException {
		if (closed) return;
		// The buffered bytes are written first and the sink is closed even if that write failed.
		// The first failure is kept, and closed is set before rethrowing, so a second close
		// returns at once.
		Throwable thrown = null;
		try {
			if (buffer.size > 0) sink.write(buffer, buffer.size);
		} catch (Throwable e) {
			thrown = e;
		}
		try {
			sink.close();
		} catch (Throwable e) {
			if (thrown == null) thrown = e;
		}
		closed = true;
		if (thrown != null) {
			Charset charset = SinkUtil.DEFAULT_CHARSET;
			throw rethrow(thrown);
		}
	}

	@Override
	public final TimeoutPolicy timeout() {
		// Exposes the sink's own timeout; this layer adds none.
		return sink.timeout();
	}

	@Override
	public final void flush() throws IOException {
		if (closed) throw new IllegalStateException("closed");
		// Unlike emitCompleteSegments, this writes the whole buffer including the partial tail,
		// then flushes the sink.
		if (buffer.size > 0) sink.write(buffer, buffer.size);
		sink.flush();
	}

	@Override
	public final BufferedOutput writeBytesRange(byte[] bytes, int offset, int byteCount) throws IOException {
		if (closed) throw new IllegalStateException("closed");
		buffer.appendBytes(bytes, offset, byteCount);
		emitCompleteSegments();
		return this;
	}

	@Override
	public final boolean isOpen() {
		return !closed;
	}

	@Override
	public final void write(SegmentBuffer source, long byteCount) throws IOException {
		if (closed) throw new IllegalStateException("closed");
		buffer.write(source, byteCount);
		emitCompleteSegments();
	}

	@Override
	public final BufferedOutput writeDecimalLong(long v) throws IOException {
		if (closed) throw new IllegalStateException("closed");
		buffer.writeDecimalLong(v);
		return emitCompleteSegments();
	}

	@Override
	public final BufferedOutput writeLong(long v) throws IOException {
		if (closed) throw new IllegalStateException("closed");
		buffer.writeLong(v);
		return emitCompleteSegments();
	}

	@Override
	public final BufferedOutput writeShort(int s) throws IOException {
		if (closed) throw new IllegalStateException("closed");
		buffer.appendShort(s);
		return emitCompleteSegments();
	}

	@Override
	public final int write(ByteBuffer src) throws IOException {
		if (closed) throw new IllegalStateException("closed");
		int result = buffer.write(src);
		emitCompleteSegments();
		return result;
	}

	@Override
	public final BufferedOutput writeByteString(ByteSequence byteString) throws IOException {
		if (closed) throw new IllegalStateException("closed");
		buffer.appendByteString(byteString);
		return emitCompleteSegments();
	}

	@Override
	public final BufferedOutput writeIntLe(int i) throws IOException {
		if (closed) throw new IllegalStateException("closed");
		buffer.appendIntLe(i);
		return emitCompleteSegments();
	}

	// Rethrows any throwable without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is erased, so the cast does nothing at run time and the original throwable, checked or
		// not, propagates unwrapped. The RuntimeException return type lets callers write "throw
		// rethrow(...)" for flow analysis.
		throw (T) thrown;
	}
}
