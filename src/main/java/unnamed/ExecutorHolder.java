package unnamed;

import com.bumptech.glide.util.Util;
import java.util.concurrent.Executor;

/**
 * Holder for executors.
 */
public final class ExecutorHolder {
    /** Executor that hands tasks to {@link Util#postOnUiThread(Runnable)}. */
    public static final Executor mainThreadExecutor = new Executor() {
        @Override
        public final void execute(Runnable command) {
            // Hands the task to Util.postOnUiThread; nothing else is done here.
            Util.postOnUiThread(command);
        }
    };

    /** Executor that runs tasks directly on the calling thread. */
    public static final Executor directExecutor = new Executor() {
        @Override
        public final void execute(Runnable command) {
            // Runs synchronously; any exception reaches the caller of execute.
            command.run();
        }
    };

    /**
     * Not instantiable; use the static executors.
     */
    private ExecutorHolder() {}
}
