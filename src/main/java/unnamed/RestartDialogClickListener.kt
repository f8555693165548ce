/*
 * Dialog click listener whose behaviour depends on kind. Kind 0 clears the ask-restart flag and
 * finishes AskRestartActivity, and any other kind invokes the target as a no-argument function.
 */
package unnamed

import android.content.DialogInterface
import ru.nortezo.mcc.knoxcontainer.presentation.AskRestartActivity

class RestartDialogClickListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                (target as AskRestartActivity).let { activity ->
                    AppLogger.debug("AskRestartActivity", "Skip restarting")

                    SettingsFlags.askRestart.set(false)

                    activity.finish()
                }
            }
            else -> (target as () -> Unit).invoke()
        }
    }
}
