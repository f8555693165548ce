package unnamed

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The Rx scheduler for blocking I/O work.
 */
object IoScheduler {
    val io: Scheduler
        get() = Schedulers.io()
}
