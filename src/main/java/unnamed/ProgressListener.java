package unnamed;

/**
 * Receives integer progress updates followed by a completion notification.
 */
public interface ProgressListener {

    /**
     * Notifies the listener with the current progress.
     *
     * @param progress represents the current progress
     */
    void onProgress(int progress);

    /**
     * Notifies the listener that the operation has completed.
     */
    void onComplete();
}
