package unnamed;

/**
 * Callback given a Task; it may throw, and its result is TContinuationResult.
 */
public interface Continuation2<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
