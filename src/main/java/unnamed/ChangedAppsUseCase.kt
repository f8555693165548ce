package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.applications.model.ChangedApp

/** Re-applies the app rules the changed apps no longer satisfy (implemented by [ChangedAppsHandler]). */
interface ChangedAppsUseCase {
    fun applyChangedApps(changedApps: List<ChangedApp>, isInitialAppsList: Boolean): Single<Unit>
}
