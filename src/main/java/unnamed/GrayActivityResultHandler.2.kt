package unnamed

import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity

/**
 * Обработчик Активити результата, возвращаемого в окно
 */
class GrayActivityResultHandler2(
  private val activity: GrayActivity,
  private val kind: Int
) : ResultCallback {
  override fun onResult(o: Any?): Unit =
    (o as ActivityRequestResult).let {
      // Kind 0 handles the return from the battery-optimization request; any other kind handles
      // the application-settings request.
      when(kind){
        // При возврате из запроса на исключение из оптимизации батареи
        0 ->{
          AppLogger.log(
            "GrayActivity",
            "Return from BatteryExclusionRequest result.resultCode=${it.resultCode}"
          )
          // The result code is only logged, and the command result is posted whatever its value.
          activity.viewModel.postCommandResult(
            GrayScreenCommand.DisableBatteryOptimization
          )
        }
        else -> {
          AppLogger.log(
            "GrayActivity",
            "Return from ApplicationSettingsRequest result.resultCode=${it.resultCode}"
          )
          activity.viewModel.postCommandResult(
            GrayActivity.applicationSettingsRequest
          )

        }
      }
    }
}
