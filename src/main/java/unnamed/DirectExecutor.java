package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs the runnable on the caller's thread.
 */
public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    private DirectExecutor() {
    }

    @Override
    public void execute(Runnable runnable) {
        // Runs synchronously, so exceptions propagate to the caller of execute.
        runnable.run();
    }
}
