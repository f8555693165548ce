/*
 * Turns the return from a permission screen launched by GrayActivity into a command result posted
 * to that activity's view model. The requestType fixed at construction decides which command is
 * reported.
 */
package unnamed

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity

/**
 * Обработчик результата для GrayActivity
 */
class GrayActivityResultCallback(
    private val activity: GrayActivity,
    private val requestType: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Only requestType 0 maps to OverlayRequest, and every other value is reported as
        // UnknownAppsPermissionsRequest. The result code is only logged, so the same command
        // result is posted whatever the code is.
        when (requestType) {
            0 -> {
                Logger.instance.debug(
                    tag = "GrayActivity",
                    message = "Return from OverlayPermissionRequest result.resultCode=${result.resultCode}",
                )
                activity.viewModel.postCommandResult(GrayScreenCommand.OverlayRequest)
            }

            else -> {
                Logger.instance.debug(
                    tag = "GrayActivity",
                    message =
                        "Return from UnknownAppsPermissionsRequest" +
                            " result.resultCode=${result.resultCode}",
                )
                activity.viewModel.postCommandResult(
                    GrayScreenCommand.UnknownAppsPermissionsRequest,
                )
            }
        }
    }
}
