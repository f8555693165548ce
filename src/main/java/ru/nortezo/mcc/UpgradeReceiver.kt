package ru.nortezo.mcc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.Injector
import unnamed.Logger

class UpgradeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        Logger.info(TAG, "[onReceive]")
        val action = intent?.action
        // Only the replacement of this app's own package starts the upgrade. A null or different
        // action is only logged.
        if (action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            Logger.debug(TAG, "Upgraded")
            Injector.upgradeComponent.upgradeUseCase.execute()
        }
    }

    companion object {
        private const val TAG = "UpgradeReceiver"
    }

}
