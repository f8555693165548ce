/*
 * Builds an assignable entity repository on request. It joins the two remote data sources with the
 * assignable cache, which it takes from a database obtained through a direct-boot-aware lazy
 * factory.
 */
package ru.nortezo.mcc.assignables.data.repository

import ru.nortezo.mcc.assignables.data.datasource.RemoteAssignableDataSource
import ru.nortezo.mcc.assignables.data.datasource.RemoteReferenceDataSource
import ru.nortezo.mcc.assignables.data.datasource.room.AssignableEntityDb
import ru.nortezo.mcc.assignables.domain.repository.AssignableEntityRepository
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory
import unnamed.AssignableRepositoryFactory

internal class AssignableEntityRepositoryFactoryImpl(
    private val remoteReferenceDataSource: RemoteReferenceDataSource,
    private val remoteAssignableDataSource: RemoteAssignableDataSource,
    private val assignableEntityDbFactory: DirectBootAwareLazyFactory<AssignableEntityDb>,
) : AssignableRepositoryFactory {

    /**
     * Each call creates a new repository and asks the database factory for its current instance,
     * so the cache data source is bound to whichever database the factory returns at that moment.
     */
    override fun get(): AssignableEntityRepository = AssignableEntityRepositoryImpl(
        remoteReferenceDataSource,
        remoteAssignableDataSource,
        assignableEntityDbFactory.get().assignablesDataSource,
    )
}
