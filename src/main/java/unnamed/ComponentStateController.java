/*
 * Reads and sets an Android component's int state by ComponentName, and sets its int flags
 * separately.
 */
package unnamed;

import android.content.ComponentName;

public interface ComponentStateController {

    void setComponentState(ComponentName componentName, int state);

    int getComponentState(ComponentName componentName);

    void setComponentFlags(ComponentName componentName, int flags);
}
