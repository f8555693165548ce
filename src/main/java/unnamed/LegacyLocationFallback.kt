/*
 * Holds two callbacks that read the owning LocationMonitorUseCaseImpl's state: an error fallback
 * and an emitter source.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable

class LegacyLocationFallback(private val owner: LocationMonitorUseCaseImpl) : Mapper<Throwable, Observable<Unit>>, EmitterSource<Unit> {

    override fun resumeOnFailure(error: Throwable): Observable<Unit> = with(owner) {
        // With legacy processing on, the error is dropped and one Unit is emitted; otherwise the
        // error goes to the repository.
        return if (monitorSettingsRepository.legacyLocationProcessingEnabled) {
            Observable.just(Unit)
        } else {
            Observable.fromSingle(locationEventRepository.registerLocationAlwaysOnFailure(error))
        }
    }

    override fun subscribe(emitter: EventEmitter<Unit>) = with(owner) {
        // An active monitor completes without emitting; otherwise one Unit is emitted, and this
        // path does not complete the emitter.
        if (monitorInfo.isActive()) {
            emitter.onComplete()
        } else {
            emitter.onNext(Unit)
        }
    }
}
