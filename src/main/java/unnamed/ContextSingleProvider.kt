package unnamed

import io.reactivex.rxjava3.core.Single

/** Enables the work profile once it is set up (EnableWorkProfileTask). */
interface ContextSingleProvider {
    fun createSingle(): Single<Any>
}
