package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.UserManager;

import ru.nortezo.mcc.AdminReceiver;

/**
 * Lifts the user restriction named by restrictionKey while an operation runs, if it is set, and
 * sets it again on revert.
 */
public class ComponentRestriction extends RestrictionHandle {
    public final String restrictionKey;
    private boolean lifted;

    public ComponentRestriction(Context context, ComponentName admin, String restrictionKey) {
        super(context, admin);
        this.restrictionKey = restrictionKey;
    }

    @Override
    public void apply() {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        if (userManager.hasUserRestriction(restrictionKey)) {
            AdminReceiver.Companion.getDevicePolicyManager(context).clearUserRestriction(admin, restrictionKey);
            lifted = true;
        }
    }

    @Override
    public boolean revert() {
        if (!lifted) {
            return false;
        }
        AdminReceiver.Companion.getDevicePolicyManager(context).addUserRestriction(admin, restrictionKey);
        lifted = false;
        return true;
    }
}
