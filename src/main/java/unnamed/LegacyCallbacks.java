/*
 * Deprecated callback interface with start and stop notifications.
 */
package unnamed;

@Deprecated
public interface LegacyCallbacks {
    void onStarted();

    void onStopped();
}
