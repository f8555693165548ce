/*
 * Routes a result to one of several targets. The integer type chosen at construction decides both
 * how target is cast and how result is read. Type 1 looks up an app rule for a changed app and
 * reports it, and type 2 adds a holder to a repository. Type 3 completes a deferred and the
 * default branch invokes a callback, both with a license value, while type 0 ignores the result
 * and emits an initializing progress stage.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.CompletableDeferred
import ru.nortezo.mcc.applications.model.ChangedApp
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepository
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.knoxlicense.model.LicenseResult

/**
 * Passes each result to one of several targets, chosen by [type].
 */
class ResultDispatcher(private val target: Any, private val type: Int) : Consumer<Any> {

    override fun accept(result: Any) {
        when (type) {

            1 -> (target as ChangedAppEventHandler).run {
                val changedApp = (result as ChangedApp)

                // Any failure in the lookup or mapping, including first() on an empty assignables
                // list, is caught and reported as a null rule.
                val rule = try {
                    // The repository key pairs the application's uid with its container.
                    sourceHolderRepositoryFactory.get()
                        .get(AppRuleTarget(changedApp.application.uid, changedApp.container))
                        ?.let { assignableHolder ->
                            appRuleMapper.map(assignableHolder.assignables.first() as AssignableAppRule)
                        }
                } catch (throwable: Throwable) {
                    null
                };

                this.registerChangedAppEventUseCase.onAppChanged(
                    changedApp,
                    rule
                );

            }

            2 -> (target as SourceHolderRepository).let {
                it.add(result as AssignableHolder);
            }

            // Types 3 and the default branch both read th from a LicenseResult; they differ only
            // in whether the value completes a deferred or is passed to a function.
            3 -> (target as CompletableDeferred<Any?>).let {
                val licenseResult = result as LicenseResult;
                it.complete(licenseResult.th)
            }

            // Only the result's arrival matters here, since its value is never read.
            0 -> (target as AdminExtrasViewModel).let {
                it.stateUpdates.emit(ProgressStageMapper(ProgressStage.INITIALIZING));
            }

            else -> (target as (Any?) -> Unit).let {
                val licenseResult = result as LicenseResult;
                it.invoke(licenseResult.th);
            }
        }
    }
}
