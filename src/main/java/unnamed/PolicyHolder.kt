package unnamed

import io.reactivex.rxjava3.core.Single

/** Processes the Knox container apps state once (written from InstalledAppsChangeObserver). */
interface PolicyHolder {
    fun observeChangedApps(): Single<Unit>
}
