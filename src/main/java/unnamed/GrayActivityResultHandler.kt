/*
 * Routes the result of an activity launched from GrayActivity back to its view model as a command
 * result.
 */
package unnamed

import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity

class GrayActivityResultHandler(
    private val activity: GrayActivity,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {

    /**
     * kind 0 means the admin request. Any other value, negative included, is treated as the
     * usage-stats request.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                Logger.debug("GrayActivity", "Return from AdminRequest result.resultCode=${result.resultCode}")
                // Only RESULT_OK counts as success. Any other code, such as a cancel, is reported
                // as an error on the same command.
                if (result.resultCode == RESULT_OK) {
                    activity.viewModel.postCommandResult(
                        command = GrayScreenCommand.AdminRequest
                    )
                } else {
                    val ex = IllegalStateException("User cancelled request")
                    activity.viewModel.postCommandResult(
                        command = GrayScreenCommand.AdminRequest,
                        error = ex
                    )
                }
            }
            else -> {
                Logger.debug(
                    "GrayActivity",
                    "Return from UsageStatsPermissionRequest result.resultCode=${result.resultCode}"
                )
                // The result code is only logged here, so this command is always posted without an
                // error.
                activity.viewModel.postCommandResult(
                    command = GrayScreenCommand.UsageStatsRequest
                )
            }
        }
    }
}
