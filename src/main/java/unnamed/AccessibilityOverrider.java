/*
 * Holds one shared implementation picked by PlatformVersion.apiLevel: ReflectionAccessibleSetter
 * at level 9 or above, otherwise AccessibleSetter.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibilityOverrider {
    public static final AccessibilityOverrider IMPL = PlatformVersion.apiLevel >= 9 ? new ReflectionAccessibleSetter() : new AccessibleSetter();

    public AccessibilityOverrider() {
    }

    public abstract void setAccessible(AccessibleObject object);
}
