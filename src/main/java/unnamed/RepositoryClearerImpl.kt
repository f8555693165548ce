/*
 * Empties the source-holder repository and then the processed-holder repository, each taken from
 * its factory at call time.
 */
package unnamed

import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory

class RepositoryClearerImpl(
    val sourceHolderRepositoryFactory: SourceHolderRepositoryFactory,
    val processedHolderRepositoryFactory: ProcessedHolderRepositoryFactory,
) : RepositoryClearer {
    override fun clearAll() {
        // If this deleteAll throws, the processed repository is left untouched.
        sourceHolderRepositoryFactory.get().deleteAll()
        processedHolderRepositoryFactory.get().deleteAll()
    }
}
