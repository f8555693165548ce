/*
 * Handles a dialog button click for one of two screens, chosen by type. Type 0 applies the text
 * typed into an EditText as the HTTP log export server config through the ControlActivity's
 * service controller. Any other value posts a RETRY dialog result for a gray screen command to the
 * GrayActivity's view model.
 */
package unnamed

import android.content.DialogInterface
import android.widget.EditText
import ru.nortezo.mcc.configuration.model.LogHttpExportServerConfig
import ru.nortezo.mcc.developermenu.ControlActivity
import ru.nortezo.mcc.grayscreen.domain.model.DialogResult
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResultData
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity

class DialogClickListener5(
    private val target: BaseActivity,
    private val payload: Any?,
    private val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // These casts hold only if target and payload were built to match type; a mismatch throws
        // ClassCastException on click.
        when (type) {
            0 -> {
                val activity = target as ControlActivity
                val editText = payload as EditText
                // The text is read when the button is pressed, so it holds what the user typed by
                // then.
                activity.serviceController.apply(
                    LogHttpExportServerConfig(editText.text.toString())
                )
            }
            else -> {
                val activity = target as GrayActivity
                val command = payload as GrayScreenCommand
                AppLogger.instance.debug("GrayActivity", "Warning Dialog result: RETRY")
                activity.viewModel.postCommandResultData(
                    command,
                    GrayScreenCommandResultData.Dialog(DialogResult.RETRY),
                )
            }
        }
    }
}
