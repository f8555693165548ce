/*
 * Abstract InputStream base that wraps another stream and stores the length argument in position.
 * If the wrapped stream is an IndefiniteLengthStream, release sets its _eofOn00 flag and then
 * calls checkForEof.
 */
package unnamed;

import java.io.InputStream;

public abstract class LimitedInputStream2 extends InputStream {
    public final InputStream wrapped;
    public int position;

    public LimitedInputStream2(InputStream inputStream, int length) {
        this.wrapped = inputStream;
        this.position = length;
    }

    public int getPosition() {
        return position;
    }

    public final void release() {
        if (this.wrapped instanceof IndefiniteLengthStream) {
            IndefiniteLengthStream indefiniteLengthStream = (IndefiniteLengthStream) this.wrapped;
            indefiniteLengthStream._eofOn00 = true;
            indefiniteLengthStream.checkForEof();
        }
    }

}
