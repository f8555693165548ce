package unnamed

import io.reactivex.rxjava3.core.Single

/** Applied app rules checked against the installed apps; those their apps no longer satisfy are reset (written from InstalledAppsSyncUseCase). */
interface CheckAppRuleHoldersUseCase {
    fun execute(force: Boolean): Single<Unit>
}
