package unnamed

import android.content.IntentFilter
import android.os.Handler
import android.os.HandlerThread
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.functions.Function

// The owner is a KioskModeController when used as a SubscribeAction
// and a StateSwitcher when used as a ValueMapper
class KioskModeToggle(
    private val owner: Any,
    private val enable: Boolean
) : SingleOnSubscribe<Unit>, Function<Any, Any> {

    /**
     * The receiver is registered before the mode call, so a result broadcast sent right away still
     * reaches the emitter.
     */
    override fun subscribe(emitter: SingleEmitter<Unit>) {
        val controller = owner as KioskModeController
        val filter = IntentFilter()
        filter.addAction("com.samsung.android.knox.intent.action.ENABLE_KIOSK_MODE_RESULT")
        filter.addAction("com.samsung.android.knox.intent.action.DISABLE_KIOSK_MODE_RESULT")
        // The result comes on a thread of its own, so a caller blocked waiting for it (even the main thread) gets it;
        // receiver and thread are released once the result (or an error) has ended the wait.
        val thread = HandlerThread("KioskModeResult").apply { start() }
        val receiver = KioskResultReceiver(emitter, enable)
        ContextCompat.registerReceiver(controller.context, receiver, filter, null, Handler(thread.looper), ContextCompat.RECEIVER_NOT_EXPORTED)
        emitter.setCancellable { controller.context.unregisterReceiver(receiver); thread.quitSafely() }
        val mode = controller.kioskMode()
        if (enable) {
            mode.enableKioskMode(controller.context.packageName)
        } else {
            mode.disableKioskMode()
        }
    }

    /**
     * The incoming value is ignored. The switch always runs as SwitchTask for the owning switcher.
     */
    override fun apply(value: Any): Any {
        val switcher = owner as StateSwitcher
        return Single.fromCallable(SwitchTask(switcher, enable, 1))
    }
}
