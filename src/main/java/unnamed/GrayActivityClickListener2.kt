/*
 * Handles the click on two dialogs shown by GrayActivity, chosen by kind. Kind 0 opens the system
 * settings screen for installing apps from unknown sources, scoped to this app, through the
 * activity's permission launcher. If that launch fails, it reports the failure to the view model.
 * Any other kind posts the reboot request command to the view model.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import java.util.Locale
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity

class GrayActivityClickListener2(
    private val activity: GrayActivity,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                AppLogger.debug("GrayActivity", "Grant unknown apps permission dialog")
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                // The package: scheme followed by the activity's package name limits the settings
                // screen to this app.
                val uri = String.format(Locale.getDefault(), "package:%s", activity.packageName)
                val finalIntent = intent.setData(Uri.parse(uri))

                // Any Throwable from launch is caught here and posted as the command's error
                // result instead of propagating. A successful launch posts nothing at this point.
                val t: Throwable? = try {
                    activity.getPermissionLauncher().launch(finalIntent)
                    null
                } catch (tr: Throwable) {
                    tr
                }
                if (t != null) {
                    AppLogger.debug("GrayActivity", "Error requesting permissions: $t")
                    activity.viewModel.postCommandResult(
                        GrayScreenCommand.UnknownAppsPermissionsRequest,
                        t
                    )
                }
            }
            else -> {
                AppLogger.debug("GrayActivity", "[requestReboot] ok clicked")
                activity.viewModel.postCommandResult(
                    GrayScreenCommand.ShowRebootRequest
                )
            }
        }
    }
}
