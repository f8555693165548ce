/*
 * Handles a dialog button press in one of two ways, chosen by kind: kind 0 runs the
 * negative-button action found in a map of actions, and any other kind asks for the listed
 * permissions on behalf of GrayActivity.
 */
package unnamed

import android.content.DialogInterface
import ru.nortezo.mcc.grayscreen.presentation.view.GrayActivity

internal class DialogClickHandler2(
		val target: Any, // карта действий при kind == 0, иначе GrayActivity
		val payload: Any, // BaseDialogState при kind == 0, иначе список разрешений (List<String>)
		val kind: Int,
	) : DialogInterface.OnClickListener {

	override fun onClick(
		dialog: DialogInterface,
		which: Int,
	) {
		when (this.kind) {
			0 -> {
				val actions = target as HashMap<String, (()-> Unit)?>
				val params = payload as BaseDialogState
				// The state must implement DialogWithActionKeys or this cast throws; a missing key
				// or a null action does nothing.
				actions[(params as DialogWithActionKeys).negativeBtnActionKey]?.invoke()
			}
			else -> {
				val activity = target as GrayActivity
				val permissions = payload as List<String>

				// runCatching swallows any exception from the logging or the permission request,
				// so a failure is dropped without notice.
				runCatching {
					AppLogger.log("GrayActivity", "Request location permission dialog, permissions=$permissions")
					androidx.core.app.ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), 9)
				}
			}
		}
	}

}
