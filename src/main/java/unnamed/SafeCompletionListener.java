/*
 * Passes successful task completions to a success listener by scheduling a TaskCallbackRunnable on
 * the executor; failed completions are dropped, as are any that arrive while listener is null.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class SafeCompletionListener<TResult> implements TaskCompletionHandler<TResult> {
    public final Executor executor;
    @GuardedBy("mLock")
    @Nullable
    public SuccessListener<? super TResult> listener;
    public final Object lock = new Object();

    public SafeCompletionListener(Executor executor, SuccessListener<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(PendingTask<TResult> task) {
        if (task.isSuccessful()) {
            // Only the null check holds the lock; executor.execute is called after the lock is
            // released.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new TaskCallbackRunnable(this, task, 2));
        }
    }
}
