package unnamed;

import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;

public final class InstallRestrictionList extends ArrayList<RestrictionHandle> {
    /**
     * Starts with the install restriction that excludes packageToExclude, then blocks app installs
     * and unknown sources.
     */
    public InstallRestrictionList(Context context, ComponentName deviceAdmin, String packageToExclude) {
        add(new InstallRestriction(context, deviceAdmin, packageToExclude));
        add(new ComponentRestriction(context, deviceAdmin, "no_install_apps"));
        add(new ComponentRestriction(context, deviceAdmin, "no_install_unknown_sources"));
    }
}
