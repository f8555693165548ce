package unnamed

import io.reactivex.rxjava3.core.Single

/** Sets up the work profile while the monitor is paused (MaybeSetUpWorkProfileUseCaseImpl). */
interface MaybeSetUpWorkProfileUseCase {
    fun provision(): Single<Unit>
}
