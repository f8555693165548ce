/*
 * Applies an APN policy by passing the holder's policies to the add-or-update use case, removes it
 * through the removal use case, and does nothing on start.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

class ApnApplicator constructor(
    private val addOrUpdateApnUseCase: AddOrUpdateApnUseCase,
    private val removeApnUseCase: RemoveApnUseCase
) : Applicator {

    override fun apply(policy: AssignableHolder, oldPolicy: AssignableHolder?) {
        Logger2.consoleLogger.verbose(TAG, "Apply $policy")

        addOrUpdateApnUseCase.addOrUpdate(policy.policies)
    }

    override fun remove(policy: AssignableHolder) {
        Logger2.consoleLogger.verbose(TAG, "Remove $policy")

        // Removal ignores the holder's contents, because the use case takes no arguments.
        removeApnUseCase.removeApn()
    }

    // nothing to do
    override fun onStart(policy: AssignableHolder) =
        Unit

    private companion object {
        const val TAG = "ApnApplicator"
    }
}
