package unnamed;

public interface ResultHandler {
    /**
     * Receives an IntentResult.
     */
    void handle(IntentResult result);
}
