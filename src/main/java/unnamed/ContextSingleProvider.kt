package unnamed

import io.reactivex.rxjava3.core.Single

/** Enables the work profile once it is set up (ContextSingleProviderImpl). */
interface ContextSingleProvider {
    fun get(): Single<Unit>
}
