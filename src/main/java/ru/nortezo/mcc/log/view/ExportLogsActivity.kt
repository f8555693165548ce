/*
 * Shows an export-logs dialog through DialogLauncher and then finishes the activity. The boolean
 * extra "onlyToDownloads" picks the dialog type: when it is true, the dialog offers only the file
 * export action. Otherwise the dialog also carries a server export action key. Both dialogs share
 * the same title, message and file export key.
 */
package ru.nortezo.mcc.log.view

import android.os.Bundle
import ru.nortezo.mcc.R
import unnamed.BaseActivity
import unnamed.DialogLauncher
import unnamed.DialogWithActionKeys
import unnamed.ExportDialogState

class ExportLogsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra reads as false, so callers that set nothing get the dialog with server
        // export.
        if (intent.getBooleanExtra(EXTRA_ONLY_TO_DOWNLOADS, false)) {
            DialogLauncher.show(
                activity = this,
                dialogState = DialogWithActionKeys(
                    title = getString(R.string.export_logs_dialog_title),
                    message = getString(R.string.export_logs_dialog_message),
                    exportFileBtnActionKey = TAG_DIALOG_EXPORT_LOGS,
                ),
            )
        } else {
            DialogLauncher.show(
                activity = this,
                dialogState = ExportDialogState(
                    title = getString(R.string.export_logs_dialog_title),
                    message = getString(R.string.export_logs_dialog_message),
                    exportFileBtnActionKey = TAG_DIALOG_EXPORT_LOGS,
                    serverExportBtnActionKey = ACTION_KEY_SERVER_EXPORT_LOGS,
                )
            )
        }

        // This runs on both branches right after the launch call, so the activity does not stay in
        // the back stack.
        finish()
    }

    companion object {
        private const val EXTRA_ONLY_TO_DOWNLOADS = "onlyToDownloads"
        private const val TAG_DIALOG_EXPORT_LOGS = "export_logs"
        private const val ACTION_KEY_SERVER_EXPORT_LOGS = "server_export_logs"
    }

}
