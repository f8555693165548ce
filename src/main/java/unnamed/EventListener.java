/*
 * Callback that receives the app update target once a result is ready.
 */
package unnamed;

public interface EventListener {
    void onResult(AppUpdateTarget updateTarget);
}
