package unnamed;

import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory;

/**
 * The screen-lock and kiosk component (DeviceComponentImpl): the screen-lock configs in force and
 * the kiosk screens' injections.
 */
public interface ScreenLockComponent {
    ScreenLockChecker getScreenLockChecker();

    DirectBootAwareLazyFactory<ScreenLockConfigDataSource> getLazyFactory();

    ScreenLockConfigRepository getScreenLockConfigRepository();

    LockScreenUseCase getLockScreenUseCase();

    UnlockScreenUseCase getUnlockScreenUseCase();
}
