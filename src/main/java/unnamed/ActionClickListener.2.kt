package unnamed

import android.content.DialogInterface

/*
  Обработчик нажатия кнопки диалога: вызывает действие по ключу из состояния диалога
 */
internal class ActionClickListener(
    private val actions: HashMap<String, () -> Unit>,
    private val params: BaseDialogState,
    private val actionKey: Int,
) : DialogInterface.OnClickListener {
    companion object {
        private const val LOGS = 0
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (actionKey) {
            // The cast must match actionKey. LOGS requires ExportDialogState and any other key
            // requires ConfirmDialogState, or a ClassCastException is thrown. A missing action is
            // silently ignored.
            LOGS -> actions[(params as ExportDialogState).serverExportBtnActionKey]?.invoke()
            else -> actions[(params as ConfirmDialogState).btnActionKey]?.invoke()
        }
    }
}
