package unnamed;

/** Holds one error (ThrowableHolder). */
public interface ErrorHolder {
    Throwable getError();

    void setError(Throwable th);
}
