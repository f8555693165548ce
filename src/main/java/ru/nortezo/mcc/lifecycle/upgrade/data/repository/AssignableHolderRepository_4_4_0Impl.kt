/*
 * Reads every 4.4.0 holder through the data source's getAllAndEraseTables call, logs the full
 * holders, and returns copies with status forced to APPLY_SUCCESS.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.repository

import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus
import ru.nortezo.mcc.lifecycle.upgrade.data.datasource.Holder4_4_0DataSource
import ru.nortezo.mcc.log.domain.logger.Logger

import unnamed.AssignableHolderRepository4_4_0

class AssignableHolderRepository_4_4_0Impl internal constructor(
    private val logger: Logger,
    private val ds: Holder4_4_0DataSource
) : AssignableHolderRepository4_4_0 {

    override fun getAll(): List<AssignableHolder> {
        val holders = ds.getAllAndEraseTables()

        // The full holder text goes into the log here, not the short form.
        logger.writeLine("Retrieved 4.4.0 holders: $holders")

        return holders.map { it.copy(status = AssignableHolderStatus.APPLY_SUCCESS) }
    }
}
