package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.UserManager;

/**
 * Lifts "no control apps" (which also refuses uninstalls) while an uninstall runs.
 */
public final class UninstallPolicy extends ComponentRestriction {
    public UninstallPolicy(Context context, ComponentName admin) {
        super(context, admin, UserManager.DISALLOW_APPS_CONTROL);
    }
}
