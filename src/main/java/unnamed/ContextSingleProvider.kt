package unnamed

import io.reactivex.rxjava3.core.Single

/** Enables the work profile once it is set up (ContextSingleProvider2). */
interface ContextSingleProvider {
    fun createSingle(): Single<Any>
}
