/*
 * Opens MonitorRootActivity with info_action set to show_apps; FLAG_ACTIVITY_NEW_TASK lets this
 * start from a Context that is not an Activity.
 */
package unnamed

import android.content.Context
import android.content.Intent
import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity

class ShowAppsLauncher(
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        val intent = Intent(context, MonitorRootActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("info_action", "show_apps")

        context.startActivity(intent)
    }
}
