/*
 * Builds a SourceHolderRepository on demand: each get() call asks the lazy database factory for
 * its database, takes that database's holder data source and wraps it in a new
 * SourceHolderRepositoryImpl.
 */
package ru.nortezo.mcc.assignables.data.repository

import ru.nortezo.mcc.assignables.data.datasource.room.AssignableHolderDb
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepository
import ru.nortezo.mcc.assignables.domain.repository.SourceHolderRepositoryFactory
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory

/**
 * Фабрика, возвращающая репозиторий для хранения источников.
 */
internal class SourceHolderRepositoryFactoryImpl(
    private val assignableHolderDbFactory: DirectBootAwareLazyFactory<AssignableHolderDb>
) : SourceHolderRepositoryFactory {

    override fun get(): SourceHolderRepository {
        val dataSource = assignableHolderDbFactory.get().holderDataSource
        return SourceHolderRepositoryImpl(dataSource)
    }
}
