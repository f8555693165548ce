package ru.nortezo.mcc.assignables.domain.repository

import ru.nortezo.mcc.common.CommonFactory

/**
 * Supplies ProcessedHolderRepository instances through the shared CommonFactory contract.
 */
interface ProcessedHolderRepositoryFactory : CommonFactory<ProcessedHolderRepository>
