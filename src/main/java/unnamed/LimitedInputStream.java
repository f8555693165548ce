/*
 * Wraps a stream so that, after mark(n), at most n bytes can be read or skipped until reset, while
 * before any mark and after reset there is no cap. Each single-byte read, buffered read and skip
 * first trims its request through clampToLimit, then passes the count actually taken to consume,
 * which lowers the remaining budget.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
  /**
   * Sentinel meaning no cap is active; any other value is the number of bytes still allowed.
   */
  private static final int INDEFINITE_SIZE = Integer.MIN_VALUE;

  public int remaining = INDEFINITE_SIZE;

  public LimitedInputStream(InputStream inputStream) {
    super(inputStream);
  }

  /**
   * Returns the minimum of {@code writeCount} and the current number of bytes left in this stream.
   * Returns -1 if this stream is exhausted.
   */
  public final long clampToLimit(long writeCount) {
    if (remaining == 0) {
      return -1L;
    }
    // Example: with remaining 4, a request of 10 gives 4 and a request of 3 gives 3.
    return (remaining == INDEFINITE_SIZE || writeCount <= remaining)
        ? writeCount
        : remaining;
  }

  /**
   * Decreases the counter by the number of bytes read from the wrapped stream.
   */
  public final void consume(long written) {
    // A -1 result means end of stream, and subtracting it would raise remaining instead of
    // lowering it.
    if (remaining != INDEFINITE_SIZE && written != -1L) {
      remaining -= (int) written;
    }
  }

  @Override
  public final int available() throws IOException {
    return remaining == INDEFINITE_SIZE
        ? super.available()
        : Math.min(remaining, super.available());
  }

  @Override
  public final synchronized void mark(int readLimit) {
    super.mark(readLimit);
    // The mark's read limit becomes the cap, so reads stay within what reset is able to rewind.
    remaining = readLimit;
  }

  @Override
  public final int read() throws IOException {
    if (clampToLimit(1L) == -1L) {
      return -1;
    }
    int result = super.read();
    consume(1L);
    return result;
  }

  @Override
  public final int read(byte[] buffer, int offset, int length) throws IOException {
    length = (int) clampToLimit(length);
    if (length == -1) {
      return -1;
    }
    int result = super.read(buffer, offset, length);
    consume(result);
    return result;
  }

  @Override
  public final synchronized void reset() throws IOException {
    super.reset();
    remaining = INDEFINITE_SIZE;
  }

  @Override
  public final long skip(long byteCount) throws IOException {
    byteCount = clampToLimit(byteCount);
    if (byteCount == -1L) {
      // An exhausted cap reports zero bytes skipped, because skip returns a count rather than -1.
      return 0L;
    }
    long result = super.skip(byteCount);
    consume(result);
    return result;
  }
}
