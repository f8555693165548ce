package ru.nortezo.mcc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.BootAction
import unnamed.Injector
import unnamed.Logger
import unnamed.MonitorEvent

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        Logger.info(TAG, "[onReceive] action=${intent?.action}")
        // Locked boot comes before the user unlocks storage. User unlock and regular boot
        // completion both map to Unlocked.
        val action = when (intent?.action) {
            Intent.ACTION_LOCKED_BOOT_COMPLETED -> BootAction.Locked
            Intent.ACTION_USER_UNLOCKED, Intent.ACTION_BOOT_COMPLETED -> BootAction.Unlocked
            else -> null
        }
        // A null intent or any other action posts nothing.
        action ?: return
        Injector.bootComponent.eventBus.post(MonitorEvent.Boot(action))
    }

    companion object {
        private const val TAG = "BootReceiver"
    }
}
