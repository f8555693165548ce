/*
 * Creates a processed holder repository each time get is called. It wires the repository to the
 * holder data source of whichever database the direct-boot-aware factory returns at that moment,
 * so the repository stays bound to that one database instance.
 */
package ru.nortezo.mcc.assignables.data.repository

import ru.nortezo.mcc.assignables.data.datasource.room.AssignableHolderDb
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepository
import ru.nortezo.mcc.assignables.domain.repository.ProcessedHolderRepositoryFactory
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory

internal class ProcessedHolderRepositoryFactoryImpl(
    private val assignableHolderDbFactory: DirectBootAwareLazyFactory<AssignableHolderDb>
) : ProcessedHolderRepositoryFactory {
    override fun get(): ProcessedHolderRepository {
        return ProcessedHolderRepositoryImpl(
            assignableHolderDbFactory.get().processedHolderDataSource
        )
    }
}
