package unnamed;

/**
 * Single-method callback that takes no input and returns nothing.
 */
public interface FcmTokenRegistrationTask {
    void execute();
}
