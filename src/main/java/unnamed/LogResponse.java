/*
 * Immutable response holding the wait before the next request, with equality based on that wait.
 */
package unnamed;

public final class LogResponse extends ResponseBase {
    public final long nextRequestWaitMillis;

    @Override
    public final String toString() {
        long waitMillis = this.nextRequestWaitMillis;
        return "LogResponse{nextRequestWaitMillis=" + waitMillis + "}";
    }

    @Override
    public final long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Equality accepts any ResponseBase that reports the same wait, not only another
        // LogResponse.
        if (object instanceof ResponseBase) {
            ResponseBase responseBase = (ResponseBase)object;
            long waitMillis = this.nextRequestWaitMillis;
            long otherWaitMillis = responseBase.getNextRequestWaitMillis();
            return waitMillis == otherWaitMillis;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long waitMillis = this.nextRequestWaitMillis;
        // Folds the high 32 bits into the low ones before truncating. For a wait of 1 this gives
        // 1, so the hash is 0xF4243 ^ 1 = 0xF4242.
        waitMillis = waitMillis >>> 32 ^ waitMillis;
        int hash = (int)waitMillis;
        return 0xF4243 ^ hash;
    }

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

}
