/*
 * Exposes one flag that is true when the running SDK level is at least 27.
 */
package unnamed;

import android.os.Build;

public interface BuildVersionChecks {
    @Deprecated
    boolean isAndroidOMr1 = Build.VERSION.SDK_INT >= 27;
}
