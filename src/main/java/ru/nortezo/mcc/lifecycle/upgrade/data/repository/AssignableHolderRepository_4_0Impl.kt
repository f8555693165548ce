/*
 * Reads every holder from the 4.0 data source, logs each one in short form, and returns copies
 * with status set to APPLY_SUCCESS, whatever status was stored.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.repository

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.Holder4_0DataSource
import ru.nortezo.mcc.log.domain.logger.Logger

import unnamed.AssignableHolderRepository4_0

class AssignableHolderRepository_4_0Impl internal constructor(
    private val logger: Logger,
    private val ds: Holder4_0DataSource
) : AssignableHolderRepository4_0 {

    override fun getAll(): List<AssignableHolder> {
        // An empty source gives an empty list, which is logged as [] and returned as is.
        val holders = ds.getAll()

        logger.writeLine("Retrieved 4.0 holders: ${holders.map { it.toShortString() }}")

        return holders.map { it.copy(status = AssignableHolderStatus.APPLY_SUCCESS) }
    }

}
