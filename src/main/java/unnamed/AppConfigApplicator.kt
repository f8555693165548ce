/*
 * Pushes an assignable's policies to an app as app restrictions, and takes them back out when the
 * assignable is removed. apply casts the holder's target to AppConfigTarget and passes its uid,
 * the policies and the container flag to the set use case. remove passes the same values to the
 * remove applier and, for one package, then also wipes that app's data. onStart does nothing, and
 * every call uses the MOST_SUITABLE resolution strategy.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import ru.nortezo.mcc.assignables.model.entity.AppConfigTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

/**
 * Top-level applicator which configures system via App Config API (App Restrictions).
 */
class AppConfigApplicator(
    private val removeAppRestrictionsUseCase: PolicyApplier,
    private val setAppRestrictionsUseCase: SetAppRestrictionsUseCase,
    private val wipeAppDataUseCase: WipeAppDataUseCase
) : Applicator {

    companion object {
        private const val TAG = "AppConfigApplicator"
    }

    override fun onStart(holder: AssignableHolder) {
        // No-op
    }

    override fun apply(holder: AssignableHolder, prevHolder: AssignableHolder?) {
        Logger.debug(TAG, "Apply $holder")

        // The cast throws ClassCastException if the holder has any other kind of target; the
        // target's container flag becomes the appLocking argument.
        val target = holder.target as AppConfigTarget
        setAppRestrictionsUseCase.execute(
            uid = target.uid,
            policies = holder.policies,
            appLocking = target.container,
            apiResolutionStrategy = FrameworkApiResolutionStrategy.MOST_SUITABLE
        )
    }

    override fun remove(holder: AssignableHolder) {
        Logger.debug(TAG, "Remove $holder")

        val target = holder.target as AppConfigTarget
        removeAppRestrictionsUseCase.applyPolicies(
            target.uid,
            holder.policies,
            target.container,
            FrameworkApiResolutionStrategy.MOST_SUITABLE
        )

        // Reset Gmail data
        if (target.uid == "com.google.android.gm") {
            // runBlocking blocks the calling thread until the suspending wipe finishes, and the
            // wipe starts only after the restrictions have been removed.
            runBlocking {
                wipeAppDataUseCase.wipeAppData(
                    packages = target.uid,
                    isKnoxEnabled = target.container,
                    frameworkApiResolutionStrategy = FrameworkApiResolutionStrategy.MOST_SUITABLE
                )
            }
        }
    }
}
