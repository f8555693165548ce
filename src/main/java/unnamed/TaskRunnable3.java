/*
 * Runs one of several deferred actions on a target chosen by type, so a single Runnable class can
 * be scheduled for timeouts and wrapped work. The one-argument constructor fixes type 2 for plain
 * Runnables; every other caller must pass a target whose class matches the type, or the cast in
 * run throws.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;

public final class TaskRunnable3 implements Runnable {
    public final int type;

    public Object target;

    public TaskRunnable3(final Runnable target) {
        this.type = 2;
        this.target = target;
    }

    public TaskRunnable3(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                final BindingCall bindingCall = (BindingCall) this.target;
                // Checked under the call's lock, so the timeout fails the binding only if it is
                // still in state 1 when this runs.
                synchronized (bindingCall) {
                    if (bindingCall.state == 1) {
                        bindingCall.fail(1, "Timed out while binding");
                    }
                }
                return;
            }
            case 1: {
                if (((RpcTask) this.target).trySetException(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                }
                return;
            }
            case 2: {
                // Priority 0 is the default thread priority, restored before the wrapped work
                // runs.
                android.os.Process.setThreadPriority(0);
                ((Runnable) this.target).run();
                return;
            }
            case 3: {
                final WakeLockHolder wakeLockHolder = (WakeLockHolder) this.target;
                final ScheduledExecutorService executor = WakeLockHolder.executor;
                wakeLockHolder.onScheduledRun();
                return;
            }
            default: {
                final FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                if (firebaseMessaging.g.b()) {
                    firebaseMessaging.g();
                }
                return;
            }
        }
    }
}
