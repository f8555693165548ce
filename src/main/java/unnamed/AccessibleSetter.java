/*
 * Makes any reflected member usable by calling setAccessible(true) on it.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public final class AccessibleSetter extends AccessibilityOverrider {
    @Override
    public final void setAccessible(AccessibleObject accessibleObject) {
        accessibleObject.setAccessible(true);
    }
}
