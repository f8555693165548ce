/*
 * IOException carrying a kind code and its own cause field, which getCause returns instead of the
 * cause Throwable tracks.
 */
package unnamed;

import java.io.IOException;

public final class WrappedIOException extends IOException {
    public final int kind;
    public Throwable cause;

    public WrappedIOException(String message) {
        super(message);
        // The message-only form sets kind 0 and leaves the cause field null.
        this.kind = 0;
    }

    public WrappedIOException(String message, Throwable cause, int kind) {
        super(message);
        this.kind = kind;
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        // Kinds 0 and 1 return the stored cause as is; any other kind casts it to Exception first.
        switch (kind) {
            case 0:
                return cause;
            case 1:
                return cause;
            default:
                return (Exception) cause;
        }
    }
}
