package unnamed

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson

/**
 * Opens a dialog in DialogActivity: the state's class name goes in "type_key" and the state as JSON
 * in "params_key", as DialogActivity reads them.
 */
object DialogLauncher {

    private const val DIALOG_ACTIVITY = "ru.nortezo.mcc.dialog.DialogActivity"

    fun show(activity: Activity, dialogState: BaseDialogState) {
        activity.startActivity(
            Intent()
                .setClassName(activity, DIALOG_ACTIVITY)
                .putExtra("type_key", dialogState::class.java.simpleName)
                .putExtra("params_key", Gson().toJson(dialogState))
        )
    }
}
