/*
 * Handles a button press on a gray-screen dialog by showing the activity's image view, hiding its
 * button while keeping the button's layout space, and posting the preset dialog result for this
 * command to the activity's view model.
 */
package unnamed

import android.content.DialogInterface

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import ru.nortezo.mcc.grayscreen.domain.model.DialogResult
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand
import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommandResultData
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity

class DialogResultClickListener(
    private val positiveButtonAction: DialogResult,
    private val activity: GrayActivity,
    private val command: GrayScreenCommand
) : DialogInterface.OnClickListener {
    /**
     * The index of the pressed button is ignored, because the result was fixed when the listener
     * was built.
     */
    override fun onClick(di: DialogInterface, which: Int) {
        AppLogger.debug(TAG, "Dialog result: $positiveButtonAction")

        with(activity.binding) {
            this.imageView.isVisible = true
            this.button.isInvisible = true
        }

        activity.viewModel.postCommandResultData(
            command,
            GrayScreenCommandResultData.Dialog(positiveButtonAction)
        )
    }

    companion object {
        private const val TAG = "GrayActivity"
    }
}
