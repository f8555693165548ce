/*
 * Handles a dialog click whose action is fixed by tag, ignoring which button was pressed. Tag 0
 * opens the write-settings screen for this app's package; any other tag reports the wipe dialog as
 * cancelled to the view model.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResultData
import ru.nortezo.mcc.grayscreen.domain.model.WipeDialogResult
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity

class GrayActivityClickListener(
    private val activity: GrayActivity,
    private val tag: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (tag) {
            0 -> {
                Logger.debug("GrayActivity", "Grant System Settings permission dialog")
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    .setData(Uri.parse("package:${activity.packageName}"))
                // If launching the intent throws, the exception is posted as the result of
                // SystemSettingsPermissionRequest so the view model still receives an answer.
                runCatching {
                    activity.filesAccessLauncher.launch(intent)
                }.onFailure {
                    activity.viewModel.postCommandResult(
                        GrayScreenCommand.SystemSettingsPermissionRequest,
                        it
                    )
                }
            }

            else -> {
                Logger.debug("GrayActivity", "Wipe Dialog result: CANCEL")
                activity.viewModel.postCommandResultData(
                    GrayScreenCommand.ShowWipeDialog,
                    GrayScreenCommandResultData.Wipe(WipeDialogResult.CANCEL)
                )
            }
        }
    }
}
