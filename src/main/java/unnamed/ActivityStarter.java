/*
 * Acts as a LaunchAction that launches a stored intent through a stored ActivityLauncher, asking
 * for a result with request code 2.
 */
package unnamed;

import android.content.Intent;

public final class ActivityStarter extends LaunchAction {

    public final Intent intent;
    public final ActivityLauncher launcher;

    public ActivityStarter(Intent intent, ActivityLauncher launcher) {
        this.intent = intent;
        this.launcher = launcher;
    }

    @Override
    public final void start() {
        // A null intent makes start() do nothing, and the launcher is never called.
        if (intent != null) {
            launcher.startActivityForResult(intent, 2);
        }
    }
}
