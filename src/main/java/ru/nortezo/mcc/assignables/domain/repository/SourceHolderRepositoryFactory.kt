package ru.nortezo.mcc.assignables.domain.repository

import ru.nortezo.mcc.common.CommonFactory

/**
 * Supplies SourceHolderRepository instances through the shared CommonFactory contract.
 */
interface SourceHolderRepositoryFactory : CommonFactory<SourceHolderRepository>
