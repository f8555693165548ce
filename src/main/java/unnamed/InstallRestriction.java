package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import ru.nortezo.mcc.AdminReceiver;

/**
 * Excludes the package being installed from the uninstall block while its install runs (replacing
 * a package may need its removal), and blocks it again on revert.
 */
public final class InstallRestriction extends RestrictionHandle {
    public final String packageName;
    private boolean lifted;

    public InstallRestriction(Context context, ComponentName admin, String packageName) {
        super(context, admin);
        this.packageName = packageName;
    }

    @Override
    public void apply() {
        DevicePolicyManager manager = AdminReceiver.Companion.getDevicePolicyManager(context);
        if (manager.isUninstallBlocked(admin, packageName)) {
            manager.setUninstallBlocked(admin, packageName, false);
            lifted = true;
        }
    }

    @Override
    public boolean revert() {
        if (!lifted) {
            return false;
        }
        AdminReceiver.Companion.getDevicePolicyManager(context).setUninstallBlocked(admin, packageName, true);
        lifted = false;
        return true;
    }
}
