package unnamed;

/**
 * Declares only a result callback type and holds no state.
 */
public abstract class PendingResult<R extends StatusResult> {

    public interface ResultCallback {
        void onResult();
    }
}
