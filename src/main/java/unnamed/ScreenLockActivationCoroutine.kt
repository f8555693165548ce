/*
 * Restores the screen lock through the view model's use case, as device admin and at the user's
 * request, and logs the outcome. If the call throws, it posts a kiosk-management error result to
 * the view model.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class ScreenLockActivationCoroutine(
    val viewModelScope: CoroutineScope,
    val viewModel: MonitorInfoViewModel
) {

  fun maybeActivateKiosk() {
    MonitorLogger.debug("MonitorInfoViewModel", "[maybeActivateKiosk]")
    // runCatching keeps any exception from restore away from the caller. The exception becomes the
    // failure branch and the error result below.
    runCatching {
      viewModel.maybeRestoreScreenLockUseCase.restore(
          isDeviceAdmin = true, launchedByUser = true)
    }.onSuccess {
      MonitorLogger.debug(
          "MonitorInfoViewModel",
          "[maybeActivateKiosk] Screen lock activated")
    }.onFailure { e ->
      MonitorLogger.warning(
          "MonitorInfoViewModel",
          "[maybeActivateKiosk] Failed to activate screen lock: $e")
    }.exceptionOrNull()?.let {
      // Only a failed restore reaches this call. A successful one leaves the view model's result
      // untouched.
      viewModel.putResult(
          ActionResult.ErrorResult(
              AlertCategory.KIOSK_MANAGEMENT,
              ScreenState.Completed,
              true))
    }
  }
}
