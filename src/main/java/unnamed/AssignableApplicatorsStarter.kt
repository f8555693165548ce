package unnamed

import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory

class AssignableApplicatorsStarter(
    private val processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory,
    private val assignableApplicatorsProvider: AssignableApplicatorResolver,
) : StartAssignableApplicatorsTask {

    override fun run() {
        Logger.instance.debug(TAG, "Start assignable applicators")
        // Each stored holder goes to the applicator resolved for its target. An empty repository
        // does nothing, and an exception stops the remaining holders.
        processedHolderRepositoryFactory.get().getAll().forEach {
            assignableApplicatorsProvider.resolveApplicator(it.target).onStart(it)
        }
    }

    private companion object {
        const val TAG = "StartAssignableApplicatorsTaskImpl"
    }
}
