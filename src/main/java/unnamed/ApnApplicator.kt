package unnamed

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

class ApnApplicator constructor(
    private val addOrUpdateApnUseCase: AddOrUpdateApnUseCase,
    private val removeApnUseCase: RemoveApnUseCase
) : Applicator<Apn> {

    override fun apply(policy: AssignableHolder<Apn>, oldPolicy: AssignableHolder<Apn>?) {
        consoleLogger.verbose(TAG) { "Apply $policy" }

        // oldPolicy is never consulted, and the full current list is passed on every apply.
        addOrUpdateApnUseCase(policy.policies)
    }

    override fun remove(policy: AssignableHolder<Apn>) {
        consoleLogger.verbose(TAG) { "Remove $policy" }

        // Removal ignores which policy is given, because the use case takes no arguments.
        removeApnUseCase()
    }

    // nothing to do
    override fun onChanged(policy: AssignableHolder<Apn>) =
        Unit

    private companion object {
        const val TAG = "ApnApplicator"
    }
}
