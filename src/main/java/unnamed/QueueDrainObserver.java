/*
 * Serializes delivery to a downstream observer using the inherited wip counter and a DrainQueue.
 * emit hands a value straight to the drainOne hook when no other emission runs and nothing is
 * queued; otherwise it queues the value, and whichever caller holds wip runs
 * DrainHelper.drainLoop.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

public abstract class QueueDrainObserver<T, U, V> extends BaseObserver implements DownstreamObserver<T> {

    public final DownstreamObserver<? super V> downstream;
    public volatile boolean cancelled;
    public volatile boolean done;
    public final DrainQueue<U> queue;

    public QueueDrainObserver(final DownstreamObserver<? super V> actual, final DrainQueue<U> queue) {
        this.downstream = actual;
        this.queue = queue;
    }

    public void drainOne(final DownstreamObserver<? super V> observer, final U value) {
        return;
    }

    public final boolean enter() {
        // True only for the caller that moves wip up from 0, making it the one allowed to drain.
        return wip.getAndIncrement() == 0;
    }

    @SuppressWarnings("unchecked")
    public final void emit(final Object value, final Disposable disposable) {
        final DownstreamObserver<? super V> downstream = this.downstream;
        final DrainQueue<U> queue = this.queue;
        // The fast path claims wip by moving it from 0 to 1. With an empty queue, the value goes
        // out directly, and if addWip(-1) returns 0, nothing arrived meanwhile. A non-zero result
        // sends the owner into drainLoop. A non-empty queue gets the value appended, so earlier
        // items go first.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            if (queue.isEmpty()) {
                this.drainOne(downstream, (U) value);
                if (this.addWip(-1) == 0) {
                    return;
                }
            }
            else {
                queue.offer((U) value);
            }
        }
        else {
            // Another emission holds wip, so the value is queued; if enter() also finds wip
            // non-zero, the current owner drains it.
            queue.offer((U) value);
            if (!this.enter()) {
                return;
            }
        }
        DrainHelper.drainLoop(queue, downstream, disposable, this);
    }

    public final int addWip(final int delta) {
        return wip.addAndGet(delta);
    }
}
