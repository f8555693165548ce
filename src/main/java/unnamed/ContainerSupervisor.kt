/*
 * Creates and removes a Knox container and reacts to its status callbacks. addObserver checks the
 * device state, registers a "container" configuration with an empty app installation list and
 * requests creation. It then either starts a background ContainerCreationCheck or throws a
 * ContainerException mapped from the returned code. onStatusChanged clears the in-progress flag
 * and reports to the stored ProgressListener, while removeObserver requests removal and onOpened
 * reports to the stored RemoveContainerCallback. The flag and both callbacks are shared state, so
 * a listener is notified only if it was stored before the status arrives.
 */
package unnamed

import android.content.Context

import com.samsung.android.knox.EnterpriseKnoxManager
import com.samsung.android.knox.container.KnoxConfigurationType
import com.samsung.android.knox.container.KnoxContainerManager

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import ru.nortezo.mcc.common.ContainerException
import ru.nortezo.mcc.info.domain.MonitorInfo

internal class ContainerSupervisor(
  internal val context: Context,
  private val knoxInfo: KnoxInfo,
  private val monitorInfo: MonitorInfo,
  private val containerRepository: ContainerRepository,
) : ConnectionListener {

  /**
   * Set only after a non-negative request id comes back and cleared by onStatusChanged; while it
   * is true, addObserver refuses to create.
   */
  internal var containerCreationInProgress = false

  /**
   * Replaced on each addObserver call and never cleared, so only the latest listener receives
   * status results.
   */
  private var createCallback: ProgressListener? = null
  private var removeCallback: RemoveContainerCallback? = null

  override fun addObserver(callback: ProgressListener) {
    Logger.debug(TAG, "[createContainer] Create container")

    Logger.debug(
      tag = TAG,
      message = "[canCreateContainer] Checks:" +
          "\n    containerCreationInProgress = $containerCreationInProgress" +
          "\n    containerCreated = ${knoxInfo.isContainerCreated()}" +
          "\n    standardApiAccessible = ${knoxInfo.isStandardApiAccessible()}"
    )
    // Any one of these refuses creation with code -1000000022: a request already pending, an
    // existing container, or an inaccessible standard API.
    if (containerCreationInProgress || knoxInfo.isContainerCreated() || !knoxInfo.isStandardApiAccessible()) {
      Logger.error(TAG, "[createContainer] Can't create container")
      throw ContainerException(
        message = "Can't create container",
        code = -1000000022,
      )
    }
    if (!knoxInfo.isKnoxWarrantyIntact()) {
      Logger.error(TAG, "[createContainer] Knox warranty is void")
      throw ContainerException(
        message = "Knox warranty is void",
        code = -1000000029,
      )
    }

    // The repository id is reset before the attempt, and the callback is stored even if the
    // request below then fails.
    containerRepository.initialRequestId = -1
    createCallback = callback

    // Any exception from configuration or the create call is wrapped with code -1000000030 and
    // keeps the original cause.
    val initialRequestId: Int = try {
      // Clones the knox-b2b type under the name "container", the same name later passed to
      // createContainer.
      val sharedConfig: KnoxConfigurationType = KnoxContainerManager.getConfigurationTypeByName("knox-b2b")
        .clone("container")

      // Container is created without preinstalled apps
      val list = sharedConfig.getAppInstallationList()

      list.clear()
      sharedConfig.setAppInstallationList(list)
      KnoxContainerManager.addConfigurationType(context, sharedConfig)
      KnoxContainerManager.createContainer("container")
    } catch (t: Throwable) {
      Logger.error(TAG, "[createContainer] Failed to create container: $t")
      throw ContainerException(
        message = "Failed to create container",
        code = -1000000030,
        cause = t
      )
    }

    // A non-negative result is a request id: it is recorded, the flag is set and the check runs in
    // GlobalScope, which ties it to no lifecycle.
    if (initialRequestId >= 0) {
      containerCreationInProgress = true
      containerRepository.initialRequestId = initialRequestId
      Logger.debug(TAG, "[createContainer] Container creation in progress, requestId $initialRequestId")
      GlobalScope.launch {
        ContainerCreationCheck(this@ContainerSupervisor)()
      }
      return
    }

    // Negative results become exceptions. -1 and -9999 have their own messages; any other value,
    // for example -5, throws -1000000068 when the monitor is closed or paused, and -1000000030
    // otherwise.
    when (initialRequestId) {
      -1 -> {
        val error = "TIMA KeyStore initialization failed: TIMA Service unreachable or TIMA version is not 3.0"
        Logger.error(TAG, "[createContainer] $error")
        throw ContainerException(
          message = error,
          code = -1000000032,
        )
      }

      -9999 -> {
        val error = "The device doesn't support given container type."
        Logger.error(TAG, "[createContainer] $error")
        throw ContainerException(
          message = error,
          code = -1000000781,
        )
      }

      else -> {
        val deviceOwner = monitorInfo.isClosed || monitorInfo.isPaused
        val error = if (deviceOwner) {
          "Device owner privileges prevent container creation, error code $initialRequestId"
        } else {
          "Container creation request failed, error code $initialRequestId"
        }
        Logger.error(TAG, "[createContainer] $error")
        throw ContainerException(
          message = error,
          code = if (deviceOwner) -1000000068 else -1000000030,
        )
      }
    }
  }

  /**
   * The callback is stored first so onOpened can report to it. A thrown exception or a nonzero
   * result becomes code -1000000030, and 0 only means removal has started.
   */
  override fun removeObserver(callback: RemoveContainerCallback) {
    removeCallback = callback

    val resultCode: Int = try {
      KnoxContainerManager.removeContainer(knoxInfo.getLegacyContainerId())
    } catch (t: Throwable) {
      Logger.error(TAG, "[destroyContainer] Failed to remove container: $t")
      throw ContainerException(
        message = "Failed to remove container",
        code = -1000000030,
        cause = t
      )
    }
    if (resultCode != 0) {
      val error = "Failed to remove container, error code $resultCode"
      Logger.error(TAG, "[destroyContainer] $error")
      throw ContainerException(
        message = error,
        code = -1000000030
      )
    }
    Logger.debug(TAG, "[destroyContainer] Container removing in progress")
  }

  /**
   * Every status clears the in-progress flag so a new attempt is allowed. A non-negative status
   * calls onComplete; a negative one passes a code to onProgress, so -1017 becomes -1000000028 and
   * -3 becomes -1000000030.
   */
  override fun onStatusChanged(statusCode: Int) {
    Logger.verbose(TAG, "[onContainerCreation] statusCode=$statusCode")

    containerCreationInProgress = false
    if (statusCode >= 0) {
      createCallback?.onComplete()
    } else {
      var code: Int = -1000000030

      // Status -1017 means the container creation was cancelled
      if (statusCode == -1017) {
        Logger.debug(TAG, "[onContainerCreation] Container creation cancelled")
        code = -1000000028
      }
      createCallback?.onProgress(code)
    }
    Logger.debug(TAG, "[onContainerCreation] statusCode=$statusCode")
  }

  override fun onOpened() {
    Logger.debug(TAG, "[onContainerDelete] Container removed")
    removeCallback?.removeContainerFinish()
  }

  /**
   * Reports whether a container exists, not whether any connection is live.
   */
  override fun isConnected(): Boolean {
    return knoxInfo.isContainerCreated()
  }

  /**
   * Forces a password change only when container authentication is enforced and the current
   * password is not sufficient; the result is only logged.
   */
  override fun onClosed() {
    val isPasswordSufficient: Boolean = getKnoxContainerManager().getBasePasswordPolicy().isActivePasswordSufficient
    val enforceAuthForContainer: Boolean = getKnoxContainerManager().getContainerConfigurationPolicy().enforceAuthForContainer
    Logger.debug(TAG, "[enforceAuthForContainer] isPasswordSufficient=$isPasswordSufficient, getEnforceAuthForContainer=$enforceAuthForContainer")

    if (enforceAuthForContainer && !isPasswordSufficient) {
      val result: Int = getKnoxContainerManager().getPasswordPolicy().enforcePwdChange()
      Logger.debug(TAG, "[enforceAuthForContainer] result=$result")
    }
  }

  /**
   * Calls getInstance and looks up the manager for the legacy container id again on every use.
   */
  fun getKnoxContainerManager(): KnoxContainerManager {
    return EnterpriseKnoxManager.getInstance(context)
      .getKnoxContainerManager(knoxInfo.getLegacyContainerId())
  }

  companion object {
    private const val TAG = "KnoxContainerSupervisor"
  }
}
