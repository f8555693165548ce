/*
 * Contract returning the log HTTP export server configuration on demand.
 */
package ru.nortezo.mcc.configuration.domain.usecase

import ru.nortezo.mcc.configuration.model.LogHttpExportServerConfig

interface GetLogHttpExportServerConfigUseCase {
    fun execute(): LogHttpExportServerConfig
}
