/*
 * Runs one of four dialog button actions, chosen by the id given at construction, and casts target
 * to the type that action needs. Id 0 opens the system screen where the user lets this package
 * install unknown apps. Id 1 asks the Knox device manager to reboot and then closes the activity.
 * Id 2 runs target as a callback, and any other id makes the user agreement screen recover from
 * its decline warning.
 */
package unnamed

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.samsung.android.knox.EnterpriseDeviceManager
import ru.nortezo.mcc.applications.presentation.view.RequestUnknownSourcesPermissionActivity
import ru.nortezo.mcc.knoxcontainer.presentation.AskRestartActivity
import ru.nortezo.mcc.useragreement.presentation.view.UserAgreementActivity

/**
 * target must match the type cast for id, or onClick throws ClassCastException.
 */
internal class DialogClickListener2(private val target: Any?, private val id: Int): DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        when (id) {
            0 -> {
                val dialog = target as RequestUnknownSourcesPermissionActivity

                val requestCode = 1325
                Logger.debug("RequestUnknownSourcesPermissionActivity", "Grant unknown apps permission dialog")
                try {
                    dialog.startActivityForResult(
                        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(
                            Uri.parse(String.format("package:%s", dialog.packageName))
                        ),
                        requestCode
                    )
                } catch (t: Throwable) {
                    Logger.debug("RequestUnknownSourcesPermissionActivity", "Error requesting permissions: $t")
                    // If the settings screen can't be opened, no result for the request code will
                    // arrive, so the presenter is told the request finished and the task is
                    // removed.
                    dialog.presenter.onPermissionRequestFinished()
                    dialog.finishAndRemoveTask()
                }
            }
            1 -> {
                val dialog = target as AskRestartActivity

                try {
                    Logger.debug("AskRestartActivity", "Restarting")
                    EnterpriseDeviceManager.getInstance(dialog.applicationContext).passwordPolicy.reboot("MDM")
                } catch (e: Throwable) {
                    Logger.debug("AskRestartActivity", "Restarting error: $e")
                }
                // Runs whether or not the reboot call threw, so the activity closes in both cases.
                dialog.finish()
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val okAction = target as () -> Unit

                okAction()
            }
            else -> {
                val dialog = target as UserAgreementActivity

                dialog.recoverFromDeclineWarning()
                Logger.debug("UserAgreementViewModel", "[onAgreementDeclineWarningRecovered]")
            }
        }
    }
}
