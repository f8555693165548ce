/*
 * Adapts a Kotlin callback to Android's dialog dismiss listener and ignores the dialog argument.
 */
package unnamed

import android.content.DialogInterface

internal class DismissActionListener(private val action: () -> Unit) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) = action()
}
