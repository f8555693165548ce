package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.ChangedApp

/** Records a changed app (installed, updated, removed, state changed) as an app event. */
interface RegisterChangedAppEventUseCase {
    fun onAppChanged(changedApp: ChangedApp, rule: AppRule?)
}
