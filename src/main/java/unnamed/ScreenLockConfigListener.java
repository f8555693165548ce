/*
 * A callback that receives a screen lock configuration together with a boolean flag.
 */
package unnamed;

import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig;

public interface ScreenLockConfigListener {
    void setScreenLock(ScreenLockConfig device, boolean isPrinterUse);
}
