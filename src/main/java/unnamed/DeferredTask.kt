/*
 * Runs one of two deferred actions picked by origin: 0 calls a Room query interceptor's
 * queryCallback, and any other value delivers an array of screen actions to a router.
 */
package unnamed

import java.util.Collections

class DeferredTask(private val delegate: Any, private val LocaleScopeData: Any?, val origin: Int) : Runnable{
    override fun run() {
        when (origin) {
            0 -> {
                val r = delegate as androidx.room.QueryInterceptorDatabase
                Collections.emptyList<Any>()
                r.queryCallback.onQuery()
                return
            }
            else -> {
                val navigator = (delegate as ScreenRouter)
                val commands = (LocaleScopeData as Array<ScreenAction>)
                // With no navigator attached, the actions are queued in pendingCommands instead.
                if (navigator.navigator == null) {
                    navigator.pendingCommands.add(commands)
                    return
                }

                navigator.navigator!!.applyCommands(commands)
            }
        }
    }
}
