/*
 * Restores the screen-lock state outside any user action, passing whether monitor info reports
 * enabled as the device-admin flag.
 */
package unnamed

import ru.nortezo.mcc.info.domain.MonitorInfo

class RestoreDeviceLockTaskImpl(
  private val maybeRestoreScreenLockUseCase: MaybeRestoreScreenLockUseCase,
  private val monitorInfo: MonitorInfo,
) : RestoreDeviceLockTask {

  override fun restore() {
    LogDispatcher.instance.debug(LT, "Restore device lock state")
    maybeRestoreScreenLockUseCase.restore(isDeviceAdmin = monitorInfo.isEnabled, launchedByUser = false)
  }

  private companion object {
    private const val LT = "RestoreDeviceLockTaskImpl"
  }
}
