/*
 * Maps each socket config emission to its server URL, or to "-" when there is no connection or
 * URL.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable

class SettingsLambda(private val owner: MonitorInfoViewModel) : (() -> Observable<String>) {
    override fun invoke(): Observable<String> {
        return owner.observeSocketServerConfigUseCase.observeSocketConfig()
            .map { it.connection?.serverUrl ?: "-" }
    }
}
