package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Every timeout call goes straight to the delegate, so all timeout state lives there.
 */
public final class ForwardingTimeout extends IoTimeout {
    public IoTimeout delegate;

    /**
     * A null delegate is rejected at construction.
     */
    public ForwardingTimeout(IoTimeout delegate) {
        if (delegate != null) {
            this.delegate = delegate;
            return;
        }
        throw new IllegalArgumentException("delegate == null");
    }

    /**
     * Returns whatever the delegate returns, which need not be this wrapper.
     */
    @Override
    public final IoTimeout clearDeadline() {
        return this.delegate.clearDeadline();
    }

    @Override
    public final IoTimeout clearTimeout() {
        return this.delegate.clearTimeout();
    }

    @Override
    public final long deadlineNanoTime() {
        return this.delegate.deadlineNanoTime();
    }

    @Override
    public final IoTimeout deadlineNanoTime(long deadlineNanoTime) {
        return this.delegate.deadlineNanoTime(deadlineNanoTime);
    }

    @Override
    public final boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override
    public final void throwIfReached() throws IOException {
        this.delegate.throwIfReached();
    }

    @Override
    public final IoTimeout timeout(long timeout) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        return this.delegate.timeout(timeout);
    }
}
