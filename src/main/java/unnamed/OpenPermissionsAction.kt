/*
 * Opens MonitorRootActivity with info_action set to show_permissions; the new-task flag lets a
 * non-activity context start it.
 */
package unnamed

import android.content.Context
import android.content.Intent

import ru.nortezo.mcc.monitorui.presentation.view.MonitorRootActivity

internal class OpenPermissionsAction(
  private val context: Context,
) : () -> Unit {

  override fun invoke() {
    context.startActivity(
      Intent(context, MonitorRootActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .putExtra("info_action", "show_permissions")
    )
  }
}
