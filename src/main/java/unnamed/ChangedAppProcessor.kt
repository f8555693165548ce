package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.applications.model.ChangedApp

/** Handles one changed app taken off the event bus (reports it, resets the app rules it affects). */
interface ChangedAppProcessor {
    fun handleChangedApp(changedApp: ChangedApp): Single<Unit>
}
