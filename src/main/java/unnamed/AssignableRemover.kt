package unnamed

import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.model.entity.MonitorConfigTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.log.domain.logger.Logger

class AssignableRemover(
    private val logger: Logger,
    private val processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory,
    val prioritiesProvider: AssignableCounter,
    private val applicatorsProvider: AssignableApplicatorResolver
) : RemoveAssignmentsTask {
    override fun execute() {
        logger.writeLine("Remove applied assignables")
        val processedHolderRepository = processedHolderRepositoryFactory.get()
        // Monitor config targets are never removed here.
        val processedHolders = processedHolderRepository.getAll().filter { it.target !is MonitorConfigTarget }
        // The comparator receives this remover, which is why prioritiesProvider is not private.
        val resolver = compareByDescending<AssignableHolder> { prioritiesProvider.countTargets(it.target) }
        var failedHolders = mutableSetOf<AssignableHolder>()
        var currentHolders = processedHolders.sortedWith(resolver)
        // Repeat the pass on the failed holders until their set stops changing
        while (true) {
            val newFailedHolders = mutableSetOf<AssignableHolder>()
            for (holder in currentHolders) {
                logger.writeLine("Remove ${holder.toShortString()}")
                try {
                    applicatorsProvider.resolveApplicator(holder.target).remove(holder)
                } catch (e: Throwable) {
                    logger.writeLine("ERROR: Failed to remove ${holder.toShortString()}: $e")
                    newFailedHolders.add(holder)
                }
            }
            // Each later pass retries only the holders that failed in the previous pass. If the first pass has no
            // failures, the empty set equals the initial empty set, so the loop stops after one
            // pass.
            if (newFailedHolders == failedHolders) break
            failedHolders = newFailedHolders
            currentHolders = currentHolders.filter { it in newFailedHolders }
        }
    }
}
