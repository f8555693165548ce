/*
 * Handles the grant-system-settings click by logging it and opening this app's write-settings
 * screen when the intent can be resolved.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import ru.nortezo.mcc.R

class GrantWriteSettingsAction(private val fragment: SettingsFragment) : () -> Unit {

    override fun invoke() {
        LogDispatcher.AppLogger.debug(
            "BrightnessSettingsFragment",
            "Grant System Settings clicked"
        )
        val targetIntent = Intent("android.settings.action.MANAGE_WRITE_SETTINGS")
            .setData(Uri.parse("package:" + fragment.requireContext().packageName))
        if (fragment.canResolveIntent(targetIntent)) {
            fragment.intentLauncher
                .launch(targetIntent)
        } else {
            // If the intent cannot be resolved, a dialog with the app name as title is shown
            // instead, and its action is ClearDataSourceAction.
            val title = fragment.getString(R.string.app_name)
            val message = fragment.getString(2131886641)
            fragment.showDialog(title, message, ClearDataSourceAction(fragment))
        }
    }
}
