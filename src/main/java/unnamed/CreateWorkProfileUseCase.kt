package unnamed

import io.reactivex.rxjava3.core.Single

/** Starts the system's work-profile provisioning (WorkProfileProvision2). */
interface CreateWorkProfileUseCase {
    fun provision(): Single<Unit>
}
