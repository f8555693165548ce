package ru.nortezo.mcc.configuration.data.datasource

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig

/**
 * Интерфейс получения настроечных параметров из старых ini приложения
 */
interface LegacyIniDataSource {
    /**
     * Returns null when the old settings have no kit id, or neither an MDM address nor an access
     * point.
     */
    fun getIni(): InitialMonitorConfig?
}
