/*
 * Builds an AssignablesInfoViewModel from the given factory, mapper and queue, passing them
 * straight to its constructor in the same order.
 */
package unnamed

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory

class SourceHolderRepositoryCreator {
    fun createRepository(sourceHolderRepositoryFactory: SourceHolderRepositoryFactory, assignablePreconditionsProvider: AssignableMapper, assignableQueue: AssignableQueue): AssignablesInfoViewModel {
        return AssignablesInfoViewModel(sourceHolderRepositoryFactory, assignablePreconditionsProvider, assignableQueue)
    }
}
