package ru.nortezo.mcc.assignables.domain.repository

/**
 * Gives the source holder repository over the holder database available now (direct boot aware).
 */
interface SourceHolderRepositoryFactory {
    fun get(): SourceHolderRepository
}
