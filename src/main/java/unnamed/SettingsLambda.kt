package unnamed

import io.reactivex.rxjava3.core.Observable

class SettingsLambda(private val owner: MonitorInfoViewModel) : (() -> Observable<Boolean>) {
    /**
     * execute() is called again on every invocation, and nothing is kept between calls.
     */
    override fun invoke(): Observable<Boolean> {
        return owner.observeSocketServerConfigUseCase.execute()
            .z(DispatchFunction.MODE_15)
    }
}
