/*
 * Reads bytes from a wrapped stream while holding two bytes of lookahead, so a 00 00 pair ends the
 * stream before either zero is returned. Each read() returns the older held byte and shifts in one
 * new byte.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class IndefiniteLengthStream
    extends LimitedInputStream2
{
  public int b1;
  public int b2;

  public boolean _eofOn00 = true;
  public boolean _eofReached = false;

  public IndefiniteLengthStream(InputStream inputStream, int limit)
      throws IOException
  {
    super(inputStream, limit);

    b1 = inputStream.read();
    b2 = inputStream.read();

    if (b2 < 0) throw new EOFException();

    checkForEof();
  }

  public boolean checkForEof() {
    if (!_eofReached && _eofOn00 && (b1 == 0x00) && (b2 == 0x00)) {
      _eofReached = true;
      release();
    }
    return _eofReached;
  }

  @Override
  public int read()
      throws IOException {
    // Example: input 41 42 00 00 primes the window with 41,42. The reads return 41 and then 42,
    // which leaves 00,00 held, so the next call returns -1.
    if (checkForEof()) {
      return -1;
    }

    int b = wrapped.read();

    if (b < 0) throw new EOFException();

    int v = b1;

    b1 = b2;
    b2 = b;

    return v;
  }

  @Override
  public int read(byte[] buf, int off, int len)
      throws IOException {
    // Use this optimisation only if we aren't checking for 00
    if (_eofOn00 || len < 3) {
      return super.read(buf, off, len);
    }

    if (_eofReached) {
      return -1;
    }

    // The bulk path reads into buf after two reserved slots, puts the held pair in front, then
    // refills the window, and reports numRead + 2 bytes.
    int numRead = wrapped.read(buf, off + 2, len - 2);

    if (numRead < 0) throw new EOFException();

    buf[off] = (byte)b1;
    buf[off + 1] = (byte)b2;

    b1 = wrapped.read();
    b2 = wrapped.read();

    if (b2 < 0) throw new EOFException();

    return numRead + 2;
  }
}
