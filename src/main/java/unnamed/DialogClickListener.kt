package unnamed

import android.content.DialogInterface

class DialogClickListener(
  private val action: () -> Unit,
  private val kind: Int
) : DialogInterface.OnClickListener {
  /**
   * The button index is not checked, so any button runs the action.
   */
  override fun onClick(dialog: DialogInterface?, which: Int) {
    // The kind tells which screen created the listener; every kind runs the action.
    when (kind) {
      0 -> action()
      1 -> action()
      else -> action()
    }
  }
}
