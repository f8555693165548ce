/*
 * Posts each Runnable to a main-looper Handler, so tasks run later on the main thread in posting
 * order.
 */
package unnamed;

import android.os.Handler;

import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
