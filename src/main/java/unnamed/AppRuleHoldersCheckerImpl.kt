/*
 * Runs the app rule holder check once per call, passing whether the monitor is paused, and
 * subscribes only so the work starts while its errors are swallowed.
 */
package unnamed

import io.reactivex.rxjava3.kotlin.subscribeBy
import ru.nortezo.mcc.info.domain.MonitorInfo

internal class AppRuleHoldersCheckerImpl(
  private val checkAppRuleHoldersOnMonitorStartUseCase: CheckAppRuleHoldersUseCase,
  private val monitorInfo: MonitorInfo,
) : AppRuleHoldersChecker {

  override fun checkAppRuleHolders() {
    // Success is not observed here; any error goes to the shared no-op handler instead of the
    // default RxJava error path.
    checkAppRuleHoldersOnMonitorStartUseCase.execute(monitorInfo.isPaused).subscribeBy(
      onError = IgnoreErrorHandler.INSTANCE
    )
  }

  /**
   * Stateless, so one shared instance serves every call.
   */
  private class IgnoreErrorHandler : (Throwable) -> Unit {

    companion object {
      val INSTANCE = IgnoreErrorHandler()
    }

    override fun invoke(throwable: Throwable) {
      // Ignore
    }
  }
}
