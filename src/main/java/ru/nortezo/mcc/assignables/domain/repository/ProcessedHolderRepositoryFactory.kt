package ru.nortezo.mcc.assignables.domain.repository

/**
 * Gives the processed holder repository over the holder database available now (direct boot aware).
 */
interface ProcessedHolderRepositoryFactory {
    fun get(): ProcessedHolderRepository
}
