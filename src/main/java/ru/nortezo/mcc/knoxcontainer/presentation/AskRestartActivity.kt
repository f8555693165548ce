/*
 * Shows a restart dialog that cannot be cancelled as soon as the activity is created. The yes
 * button goes to DialogClickListener2 and the no button to RestartDialogClickListener; each gets
 * this activity and a code, 1 and 0 respectively.
 */
package ru.nortezo.mcc.knoxcontainer.presentation

import android.app.Activity
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import ru.nortezo.mcc.R

import unnamed.DialogClickListener2
import unnamed.RestartDialogClickListener

class AskRestartActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AlertDialog.Builder(this, R.style.CustomAlertDialogTheme)
            .setTitle(getString(R.string.restart_title))
            .setMessage(getString(R.string.restart_message))
            .setCancelable(false)
            .setPositiveButton(getString(android.R.string.yes), DialogClickListener2(this, 1))
            .setNegativeButton(getString(android.R.string.no), RestartDialogClickListener(this, 0))
            .show()
    }

    companion object
}
