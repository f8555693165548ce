/*
 * Stateless singleton Continuation whose then ignores the task and always yields the boxed integer
 * -1.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class DefaultPriority implements Continuation {

    private DefaultPriority() {
    }

    public static final DefaultPriority instance = new DefaultPriority();

    @Override
    public final Object then(Task task) {
        return -1;
    }
}
