/*
 * Declares no-argument callbacks for create, start, resume, pause, stop, restart, destroy and
 * configuration changes.
 */
package unnamed;

public interface ScreenCallbacks {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onConfigurationChanged();

}
