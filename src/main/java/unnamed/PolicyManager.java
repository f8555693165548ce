/*
 * Builds groups of RestrictionHandle objects for a device admin and applies each one at once. It
 * returns them so closeAll can close them later. The ensured group starts from an
 * InstallRestrictionList and adds an "ensure_verify_apps" restriction. The restriction group is a
 * fixed three-element array of uninstall-related handles, the last one receiving the package name.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;

public final class PolicyManager {

    public void closeAll(RestrictionHandle[] policies) {
        // A null array is a no-op; a null element inside it would still throw.
        if (policies == null) {
            return;
        }
        for (RestrictionHandle p : policies) {
            p.close();
        }
    }

    public RestrictionHandle[] createEnsuredPolicies(Context context, ComponentName deviceAdmin, String packageToAllow) {
        // InstallRestrictionList is an ArrayList subtype, so handles are applied in list order,
        // with ensure_verify_apps last.
        final ArrayList<RestrictionHandle> policies = new InstallRestrictionList(context, deviceAdmin, packageToAllow);
        policies.add(new ComponentRestriction(context, deviceAdmin, "ensure_verify_apps"));
        RestrictionHandle[] enabledPolices = policies.toArray(new RestrictionHandle[policies.size()]);
        if (enabledPolices != null) {
            for (RestrictionHandle p : enabledPolices) {
                p.apply();
            }
        }
        return enabledPolices;
    }

    public RestrictionHandle[] createRestrictionPolicies(Context context, ComponentName deviceAdmin, String packageToAllow) {
        final RestrictionHandle[] policies = new RestrictionHandle[]{
                new UninstallPolicy(context, deviceAdmin),
                new ComponentRestriction(context, deviceAdmin, "no_uninstall_apps"),
                new UninstallBlocker(context, deviceAdmin, packageToAllow)
        };

        // Applied in array order. If one apply throws, later handles stay unapplied and nothing is
        // returned for closing.
        for (RestrictionHandle p : policies) {
            p.apply();
        }
        return policies;
    }
}
