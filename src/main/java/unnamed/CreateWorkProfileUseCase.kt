package unnamed

import io.reactivex.rxjava3.core.Single

/** Starts the system's work-profile provisioning (CreateWorkProfileUseCaseImpl). */
interface CreateWorkProfileUseCase {
    fun provision(): Single<Unit>
}
