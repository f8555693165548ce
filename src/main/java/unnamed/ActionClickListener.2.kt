package unnamed

import android.content.DialogInterface

/*
  Обработчик нажатия кнопки диалога: вызывает действие по ключу из состояния диалога
 */
internal class ActionClickListener(
    private val actions: HashMap<Any, () -> Unit>,
    private val params: BaseDialogState,
    private val actionKey: Int,
) : DialogInterface.OnClickListener {
    companion object {
        private const val LOGS = 0
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (actionKey) {
            // The cast must match actionKey. LOGS requires ExportDialogState and any other key
            // requires ActionDialogState, or a ClassCastException is thrown. A missing action is
            // silently ignored.
            LOGS -> actions[(params as ExportDialogState).serverExportBtnActionKey]?.invoke()
            else -> actions[(params as ActionDialogState).btnActionKey]?.invoke()
        }
    }
}
