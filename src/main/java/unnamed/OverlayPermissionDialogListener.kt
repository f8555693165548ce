package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity

/**
 * One listener serves two dialogs. Kind 0 wipes the device and needs a ControlActivity; any other
 * kind asks for overlay permission and needs a GrayActivity.
 */
class OverlayPermissionDialogListener(
    private val target: BaseActivity,
    private val kind: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // kind 0 (the developer menu's wipe, wipeDeviceUseCase.wipe(true)) is a repeat: ControlActivity.wipeDeviceClicked's
            // OK button runs the same wipe (configProvider.wipeDevice(), the device component's WipeDeviceUseCase.wipe(true)).
            else -> requestOverlayPermission(target as GrayActivity)
        }
    }

    private fun requestOverlayPermission(activity: GrayActivity) {
        LogDispatcher.instance.debug("GrayActivity", "Grant Overlay permission dialog")

        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:${activity.packageName}"),
        )

        // If the settings screen cannot be opened, the error goes to the view model as the overlay
        // request's result.
        runCatching { activity.overlayLauncher.launch(intent) }
            .onFailure { throwable ->
                activity.viewModel.postCommandResult(GrayScreenCommand.OverlayRequest, throwable)
            }
    }
}
