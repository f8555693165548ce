/*
 * Clears assignments by deleting everything from the source holder repository and then from the
 * processed holder repository. Each repository is obtained from its factory at the time of the
 * call.
 */
package unnamed

import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory

class HolderRepositoryCleaner(
    private val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    private val processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory
) : ClearAssignmentsTask {

    override fun execute() {
        sourceHolderRepositoryFactory.get().deleteAll()
        processedHolderRepositoryFactory.get().deleteAll()
    }
}
