/*
 * Mutable single slot for an error: it is null until setError is called, and each later call
 * replaces the previous value.
 */
package unnamed;

public final class ThrowableHolder implements ErrorHolder {
    public Throwable error;

    @Override // unnamed.ErrorHolder
    public final Throwable getError() {
        return this.error;
    }

    @Override // unnamed.ErrorHolder
    public final void setError(Throwable th) {
        this.error = th;
    }
}
