/*
 * Builds a SubstitutionsRepository on each get() call. It pairs the remote substitutions source
 * given at construction with the substitutions cache taken from the lazily supplied entity
 * database.
 */
package ru.nortezo.mcc.assignables.data.repository

import ru.nortezo.mcc.assignables.data.datasource.RemoteSubstitutionsDataSource
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableEntityDb
import ru.nortezo.mcc.assignables.domain.repository.SubstitutionsRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory

import unnamed.SubstitutionsRepositoryFactory

/**
 * Фабрика, возвращающая репозиторий замен.
 */
internal class SubstitutionsRepositoryFactoryImpl (
    private val remoteSubstitutionsDataSource: RemoteSubstitutionsDataSource,
    private val assignableEntityDbFactory: DirectBootAwareLazyFactory<AssignableEntityDb>
) : SubstitutionsRepositoryFactory{

    override fun get(): SubstitutionsRepository {
        // The database factory is consulted only here, so constructing this factory never touches
        // the database.
        val cacheDataSource = assignableEntityDbFactory.get().substitutionsDataSource
        return SubstitutionsRepositoryImpl(remoteSubstitutionsDataSource,cacheDataSource)
    }
}
