/*
 * Registers a broadcast receiver on any API level and makes it not exported on Android 13 and
 * later unless the caller passes flags.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

@SuppressLint("UnspecifiedRegisterReceiverFlag")
fun Context.registerReceiverCompat(
    receiver: BroadcastReceiver,
    filter: IntentFilter,
    flags: Int? = null
): Intent? {
    // Without explicit flags the receiver is registered as not exported on Android 13+
    val receiverFlags = flags ?: when  {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Context.RECEIVER_NOT_EXPORTED
        else -> null
    }
    // The flags overload exists only from API 26, so older releases use the plain overload and
    // drop the flags, as does any release below 13 called without flags.
    if (receiverFlags != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        return registerReceiver(receiver, filter, receiverFlags)
    } else {
        return registerReceiver(receiver, filter)
    }
}
