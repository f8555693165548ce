package unnamed

import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory

/**
 * The assignables component: the stored source holders and the queue that applies them.
 */
interface AssignablesComponent {
    fun provideSourceHolderFactory(): SourceHolderRepositoryFactory

    fun provideNetworkClient(): AssignableQueue
}
