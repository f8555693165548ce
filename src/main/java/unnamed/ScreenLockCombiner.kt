/*
 * Emits a locked flag computed by KioskRecoveryPredicate from the latest live and stored
 * screen-lock configs.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable

class ScreenLockCombiner(
    private val screenLockConfigRepository: ScreenLockConfigRepository
) : ScreenLockedSource {

    override fun observeLocked(): Observable<Boolean> {
        // Nothing is emitted until both sources have emitted at least once; after that, either one
        // re-emitting triggers a new value.
        return Observable.combineLatest(
            screenLockConfigRepository.observeConfig(),
            screenLockConfigRepository.observeStoredConfig(),
            KioskRecoveryPredicate(this)
        )
    }
}
