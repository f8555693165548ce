/*
 * Keeps one running demand count for a downstream while the upstream Subscription behind it is
 * swapped. The inherited AtomicInteger counts pending work: a caller that moves it from 0 to 1
 * updates requested and actual directly, while a caller that loses that race records its change in
 * the missed fields and calls drain. drainLoop folds those changes in, and every upstream request
 * call happens only after the counter is released.
 */
package unnamed;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.BackpressureHelper;
import org.reactivestreams.Subscription;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class SubscriptionArbiter extends AtomicInteger implements Subscription {
    /**
     * Demand that arrived while another thread held the counter, summed until drainLoop takes it.
     */
    public final AtomicLong missedRequested;
    /**
     * Produced counts parked the same way, later subtracted from requested by drainLoop.
     */
    public final AtomicLong missedProduced;
    /**
     * Current upstream; written only by the thread holding the work counter.
     */
    public Subscription actual;
    /**
     * Outstanding demand; Long.MAX_VALUE means unbounded and is never decremented. Example: 5
     * requested, then produced(3), leaves 2.
     */
    public long requested;
    /**
     * Set once requested reaches Long.MAX_VALUE in request(); after that, request and produced do
     * nothing.
     */
    public boolean unbounded;
    /**
     * The only constructor sets it false, so a replaced upstream is not cancelled when a new one
     * arrives.
     */
    public final boolean cancelOnReplace;
    public volatile boolean cancelled;
    /**
     * Holds only the latest subscription offered under contention; an earlier pending one is
     * overwritten.
     */
    public final AtomicReference<Subscription> missedSubscription;

    public SubscriptionArbiter() {
        this.cancelOnReplace = false;
        this.missedSubscription = new AtomicReference<>();
        this.missedRequested = new AtomicLong();
        this.missedProduced = new AtomicLong();
    }

    @Override
    public void cancel() {
        if (!this.cancelled) {
            this.cancelled = true;
            drain();
        }
    }

    final void drain() {
        // Only the caller that raises the counter from 0 runs the loop; the others just bump it so
        // the running loop repeats.
        if (getAndIncrement() == 0) {
            drainLoop();
        }
    }

    final void drainLoop() {
        int missed = 1;
        Subscription requestTarget = null;
        long requestAmount = 0L;
        do {
            Subscription nextSubscription = this.missedSubscription.get();
            if (nextSubscription != null) {
                // Reading first and swapping only when non-null avoids an atomic write in the
                // common empty case.
                nextSubscription = this.missedSubscription.getAndSet(null);
            }
            long missedRequest = this.missedRequested.get();
            if (missedRequest != 0L) {
                missedRequest = this.missedRequested.getAndSet(0L);
            }
            long missedProduction = this.missedProduced.get();
            if (missedProduction != 0L) {
                missedProduction = this.missedProduced.getAndSet(0L);
            }
            Subscription current = this.actual;
            // Once cancelled, both the active upstream and any pending one are cancelled and no
            // demand is forwarded.
            if (this.cancelled) {
                if (current != null) {
                    current.cancel();
                    this.actual = null;
                }
                if (nextSubscription != null) {
                    nextSubscription.cancel();
                }
            } else {
                long remaining = this.requested;
                if (remaining != Long.MAX_VALUE) {
                    // Example: requested 5, missedRequest 4 and missedProduction 7 give 9 - 7 = 2;
                    // had production been 11, -2 would be reported and clamped to 0.
                    remaining = BackpressureHelper.addCap(remaining, missedRequest);
                    if (remaining != Long.MAX_VALUE) {
                        remaining -= missedProduction;
                        if (remaining < 0L) {
                            SubscriptionHelper.reportMoreProduced(remaining);
                            remaining = 0L;
                        }
                    }
                    this.requested = remaining;
                }
                if (nextSubscription != null) {
                    if (current != null && this.cancelOnReplace) {
                        current.cancel();
                    }
                    this.actual = nextSubscription;
                    // A new upstream receives the whole outstanding demand, while an unchanged
                    // upstream receives only the missed increment.
                    if (remaining != 0L) {
                        requestAmount = BackpressureHelper.addCap(requestAmount, remaining);
                        requestTarget = nextSubscription;
                    }
                } else if (current != null && missedRequest != 0L) {
                    requestAmount = BackpressureHelper.addCap(requestAmount, missedRequest);
                    requestTarget = current;
                }
            }
            // Subtracting the handled units gives 0 only if no other thread called drain during
            // this pass; otherwise the loop runs again.
            missed = addAndGet(-missed);
        } while (missed != 0);
        // requestTarget is always set whenever requestAmount is non-zero.
        if (requestAmount != 0L) {
            requestTarget.request(requestAmount);
        }
    }

    @Override
    public final void request(long n) {
        if (SubscriptionHelper.validate(n)) {
            if (!this.unbounded) {
                // Winning the 0-to-1 swap lets this thread update requested directly; otherwise
                // the amount is parked in missedRequested for the thread that is draining.
                if (get() != 0 || !compareAndSet(0, 1)) {
                    BackpressureHelper.add(this.missedRequested, n);
                    drain();
                    return;
                }
                long current = this.requested;
                if (current != Long.MAX_VALUE) {
                    long capped = BackpressureHelper.addCap(current, n);
                    this.requested = capped;
                    // Example: requested 10 plus n = Long.MAX_VALUE - 5 caps at Long.MAX_VALUE and
                    // switches to unbounded mode.
                    if (capped == Long.MAX_VALUE) {
                        this.unbounded = true;
                    }
                }
                // actual is captured before the counter is released and asked for n afterwards,
                // even if drainLoop ran in between.
                Subscription subscription = this.actual;
                if (decrementAndGet() != 0) {
                    drainLoop();
                }
                if (subscription != null) {
                    subscription.request(n);
                }
            }
        }
    }

    public final void produced(long n) {
        if (!this.unbounded) {
            if (get() != 0 || !compareAndSet(0, 1)) {
                BackpressureHelper.add(this.missedProduced, n);
                drain();
                return;
            }
            long current = this.requested;
            if (current != Long.MAX_VALUE) {
                // Example: requested 5 with n 7 gives -2, which is reported and clamped to 0.
                long remaining = current - n;
                if (remaining < 0) {
                    SubscriptionHelper.reportMoreProduced(remaining);
                    remaining = 0;
                }
                this.requested = remaining;
            }
            if (decrementAndGet() != 0) {
                drainLoop();
            }
        }
    }

    public final void setSubscription(Subscription subscription) {
        // A subscription arriving after cancel is cancelled at once and never installed.
        if (this.cancelled) {
            subscription.cancel();
            return;
        }
        Objects.requireNonNull(subscription, "s is null");
        if (get() != 0 || !compareAndSet(0, 1)) {
            Subscription andSet = this.missedSubscription.getAndSet(subscription);
            if (andSet != null && this.cancelOnReplace) {
                andSet.cancel();
            }
            drain();
            return;
        }
        Subscription subscription2 = this.actual;
        if (subscription2 == null || !this.cancelOnReplace) {
            this.actual = subscription;
        } else {
            subscription2.cancel();
            this.actual = subscription;
        }
        // Demand is read while holding the counter and requested from the new upstream after
        // release; zero demand sends no request.
        long current = this.requested;
        if (decrementAndGet() != 0) {
            drainLoop();
        }
        if (current != 0) {
            subscription.request(current);
        }
    }
}
