/*
 * Dialog dismissal handler whose branch depends on flags, casting the held activity to the type
 * that branch needs.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import ru.nortezo.mcc.dialog.DialogActivity
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity

class DismissListener(private val activity: Activity, val flags: Int) : DialogInterface.OnDismissListener {

    /**
     * flags=0 -> finishes the DialogActivity;
     * otherwise -> shows the GrayActivity image and hides its button.
     */
    override fun onDismiss(di: DialogInterface?) {
        when (flags) {
            0 -> (activity as DialogActivity).finish()
            else -> {
                // Any non-zero flags value requires a GrayActivity, and another activity type
                // throws ClassCastException. The button is made invisible but still takes its
                // layout space.
                val bindingHolder = (activity as GrayActivity).binding
                bindingHolder.imageView.visibility = View.VISIBLE
                bindingHolder.button.visibility = View.INVISIBLE
            }
        }
    }
}
