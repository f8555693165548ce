@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import ru.nortezo.mcc.wifi.domain.model.WifiNetworkInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation для suspend-функции connectNetwork
class WifiInfoContinuation(
    // ссылка на внешний класс
    @JvmField val viewModel: WifiSettingsViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    // локальные переменные
    @JvmField var savedViewModel: WifiSettingsViewModel? = null
    @JvmField var networkInfo: WifiNetworkInfo? = null

    @JvmField var result: Any? = null

    // state machine counter
    @JvmField var label: Int = 0

    public override fun invokeSuspend(
        result: Result<Any?>
    ): Any? {
        // сохранить результат, установить бит Int.MIN_VALUE и повторно вызвать connectNetwork
        this.result = result
        // The sign bit tells connectNetwork that it is resuming with this continuation rather than
        // starting a new call.
        this.label = this.label or Int.MIN_VALUE

        // Null is passed because connectNetwork restores its state from this continuation's saved
        // fields.
        return WifiSettingsViewModel.connectNetwork(viewModel, null, this)
    }
}
