package ru.nortezo.mcc.assignables.data.repository

import ru.nortezo.mcc.assignables.data.datasource.CacheSubstitutionDataSource
import ru.nortezo.mcc.assignables.data.datasource.RemoteSubstitutionsDataSource
import ru.nortezo.mcc.assignables.domain.repository.SubstitutionsRepository
import ru.nortezo.mcc.assignables.model.entity.SubstitutionCollection
import ru.nortezo.mcc.mdm.domain.model.exception.MdmServerException

/**
 * Хранит данные о заменах источников
 */
internal class SubstitutionsRepositoryImpl(
    private val remoteSubstitutionsDataSource: RemoteSubstitutionsDataSource,
    private val cacheSubstitutionDataSource: CacheSubstitutionDataSource
) : SubstitutionsRepository {

    /**
     * Null clears the cache rather than being stored.
     */
    override var substitutions: SubstitutionCollection?
        /**
         * @return Актуальный набор замен, если каких либо изменений не было, то вернёт [SubstitutionCollection.DEFAULT]
         */
        // Callers never receive null; a missing cached value becomes DEFAULT.
        get() = cacheSubstitutionDataSource.getSubstitutions() ?: SubstitutionCollection.DEFAULT
        set(collection) {
            if (collection == null)
                cacheSubstitutionDataSource.clearSubstitutions()
            else
                cacheSubstitutionDataSource.setSubstitutions(collection)
        }


    /**
     * @param id Идентификатор конфигурации, для которой нужно получить замены.
     */
    @Throws(MdmServerException::class)
    override suspend fun fetchSubstitutions(id: Long): SubstitutionCollection {
        // This goes straight to the remote source and does not touch the cache; pass the result to
        // setSubstitutions to keep it.
        return remoteSubstitutionsDataSource.fetchSubstitutions(id)
    }
}
