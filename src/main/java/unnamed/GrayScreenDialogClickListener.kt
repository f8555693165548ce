/*
 * Reacts to a click on a gray screen dialog with the fixed GrayScreenDialogAction it was built
 * with, not with the clicked button. The two permission actions open a system settings screen
 * through one of the activity's launchers. If the launch fails, they post the failure to the
 * activity's view model as the result of the matching command. The wipe action posts a RESET
 * result directly.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
import android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResultData
import ru.nortezo.mcc.grayscreen.domain.model.WipeDialogResult
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity

private const val TAG = "GrayActivity"

class GrayScreenDialogClickListener(
    private val activity: GrayActivity,
    private val action: GrayScreenDialogAction
) : DialogInterface.OnClickListener {
    /**
     * The dialog and which are ignored, so the listener reacts the same way to any button it is
     * attached to.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            GrayScreenDialogAction.GRANT_FILES_ACCESS -> {
                Logger.debug(TAG, "Grant Files access permission dialog")
                val intent = Intent(
                    ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:${activity.packageName}"),
                )
                // runCatching turns a launch failure, such as no activity handling the intent,
                // into a posted command result instead of a crash.
                runCatching {
                    activity.usageStatsLauncher.launch(intent)
                }.onFailure {
                    activity.viewModel.postCommandResult(GrayScreenCommand.FilesAccessRequest, it)
                }
            }
            GrayScreenDialogAction.GRANT_USAGE_STATS -> {
                Logger.debug(TAG, "Grant Usage stats permission dialog")
                val intent = Intent(ACTION_USAGE_ACCESS_SETTINGS)
                runCatching {
                    activity.unknownAppsLauncher.launch(intent)
                }.onFailure {
                    activity.viewModel.postCommandResult(GrayScreenCommand.UsageStatsRequest, it)
                }
            }
            GrayScreenDialogAction.WIPE_RESET -> {
                Logger.debug(TAG, "Wipe Dialog result: RESET")
                activity.viewModel
                    .postCommandResultData(
                        GrayScreenCommand.ShowWipeDialog,
                        GrayScreenCommandResultData.Wipe(WipeDialogResult.RESET)
                    )
            }
        }
    }
}
