/*
 * Turns a finished Task into the next result; may throw.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface Continuation2<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
