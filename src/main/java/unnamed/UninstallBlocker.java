/*
 * Restriction that blocks or unblocks uninstalling one package through DevicePolicyManager, on
 * behalf of the admin component given at construction.
 */
package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import ru.nortezo.mcc.AdminReceiver;

public final class UninstallBlocker extends RestrictionHandle {
    public final String packageName;

    @Override
    public void apply() {
        DevicePolicyManager manager = AdminReceiver.Companion.getDevicePolicyManager(this.context);
        // Checks first so that an already-blocked package is left untouched.
        if (!manager.isUninstallBlocked(this.admin, this.packageName)) {
            manager.setUninstallBlocked(this.admin, this.packageName, true);
        }
    }

    @Override
    public boolean revert() {
        DevicePolicyManager manager = AdminReceiver.Companion.getDevicePolicyManager(this.context);
        // Returns false when nothing was blocked, so callers can tell whether revert changed
        // anything.
        if (!manager.isUninstallBlocked(this.admin, this.packageName)) {
            return false;
        }
        manager.setUninstallBlocked(this.admin, this.packageName, false);
        return true;
    }

    public UninstallBlocker(Context context, ComponentName componentName, String packageName) {
        super(context, componentName);
        this.packageName = packageName;
    }
}
