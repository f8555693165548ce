/*
 * Dialog click listener that runs its stored action on any button click, whatever button index
 * arrives.
 */
package unnamed

import android.content.DialogInterface

class ActionClickListener2(
    private val action: () -> Unit,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    // Every kind runs the same action.
    override fun onClick(di: DialogInterface, i: Int) = when (kind) {
        0 -> action.invoke()
        else -> action.invoke()
    }
}
