package unnamed

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import java.util.concurrent.Callable
import ru.nortezo.mcc.AdminReceiver
import ru.nortezo.mcc.screenlock.domain.model.ScreenLockConfig

/**
 * Dispatches on taskKind, and owner must be the type that kind expects or the cast throws
 * ClassCastException. Any kind above 5 or below 0 takes the password-change branch (kinds 0-2 are parked in
 * CallableTask.2.kt: their owners' members are not in the build yet).
 */
internal class CallableTask(
  private val owner: Any,
  private val taskKind: Int,
) : Callable<Any> {
  override fun call(): Any =
      when (taskKind) {
        3 -> (owner as UpdateKnoxPrivilegeInfoUseCase).update()
        4 -> (owner as InventoryReportUseCase).get()
        5 -> {
          val provider = owner as EnableWorkProfileTask
          val dpm: DevicePolicyManager = AdminReceiver.getDevicePolicyManager(provider.context)
          val admin: ComponentName = AdminReceiver.getAdminComponent(provider.context)
          // The profile is named before it is enabled.
          dpm.setProfileName(admin, "Managed Container")
          dpm.setProfileEnabled(admin)
          Unit
        }
        else -> {
          val supervisor = owner as PasswordChangeSupervisorImpl
          Logger.info("PasswordChangeSupervisorImpl", "[show] canUseScreenLock=${supervisor.canDismissByActivity()}")
          // canUseScreenLock() is evaluated again here, so it may differ from the logged value.
          if (supervisor.canDismissByActivity()) {
            // Any failure from lock() is logged and then answered with the notification, so the
            // user is always told one way or another.
            runCatching { supervisor.lockScreenUseCase.execute(ScreenLockConfig.PasswordChange) }
                .onFailure {
                  Logger.warn(
                      "PasswordChangeSupervisorImpl",
                      "[show] Failed to lock screen, falling back to notification",
                      it
                  )
                }
                .onFailure { supervisor.notificationPresenter.refreshNotifications() }
          } else {
            supervisor.notificationPresenter.refreshNotifications()
          }
          Unit
        }
      }
}
