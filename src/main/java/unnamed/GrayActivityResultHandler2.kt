/*
 * Routes an activity result, by kind, to a log line and a command result posted to the gray
 * activity's view model.
 */
package unnamed

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity

/**
 * Обработчик Активити результата, возвращаемого в окно
 */
class GrayActivityResultHandler2(
  private val activity: GrayActivity,
  private val kind: Int
) : ActivityResultCallback<ActivityResult> {
  override fun onActivityResult(o: ActivityResult): Unit =
    o.let {
      // Kind 0 reports the battery optimization exclusion request; any other kind reports the
      // application settings request.
      when(kind){
        // При возврате из запроса на исключение из оптимизации батареи
        0 ->{
          AppLogger.log(
            "GrayActivity",
            "Return from BatteryExclusionRequest result.resultCode=${it.resultCode}"
          )
          // The command result is posted whatever the result code, which is only logged.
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
