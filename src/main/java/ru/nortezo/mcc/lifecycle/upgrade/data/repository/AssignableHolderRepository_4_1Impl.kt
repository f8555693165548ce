/*
 * Reads every holder from the 4.1 data source, logs each one in short form, and returns copies
 * with status set to APPLY_SUCCESS, whatever status was stored.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.repository

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.Holder4_1DataSource
import ru.nortezo.mcc.log.domain.logger.Logger

import unnamed.AssignableHolderRegistry

class AssignableHolderRepository_4_1Impl internal constructor(
    private val logger: Logger,
    private val ds: Holder4_1DataSource
) : AssignableHolderRegistry {

    override fun getAll(): List<AssignableHolder> {
        // An empty source gives an empty list, which is logged as [] and returned as is.
        val holders = ds.getAll()

        logger.writeLine("Retrieved 4.1 holders: ${holders.map { it.toShortString() }}")

        return holders.map { it.copy(status = AssignableHolderStatus.APPLY_SUCCESS) }
    }

}
