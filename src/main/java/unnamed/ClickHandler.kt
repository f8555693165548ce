/*
 * Serves as one click listener for two uses, chosen by kind and by casting target and payload.
 */
package unnamed

import android.view.View

class ClickHandler(
  private val target: Any?,
  private val payload: Any?,
  private val kind: Int
) : View.OnClickListener {

  override fun onClick(view: View?) {
    when (kind){
      0 -> {
        // For kind 0, a null target drops the click, and the payload is cast to PermissionInfo
        // only when a listener exists.
        val listener: PermissionInfoAdapter.PermissionClickListener? = target as PermissionInfoAdapter.PermissionClickListener?
        listener?.onPermissionClick((payload as PermissionUiItem.PermissionInfo).permission)
      }
      else -> {
        val item: UserManagedAppItem = target as UserManagedAppItem
        val actionClickListener: () -> Unit = payload as () -> Unit

        // Clicks while the item's action is still in progress are dropped.
        if (!item.actionInProgress) {
          actionClickListener()
        }
      }
    }
  }
}
