package ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource

import java.io.FileNotFoundException

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig

/**
 * Конфигурация монитора, считываемая из файла
 */
interface FileInitialMonitorConfigDataSource {
    /**
     * @param monitorConfigExternalDir директория монитора во внешней файловой системе
     */
    @Throws(FileNotFoundException::class)
    fun readInitialMonitorConfig(monitorConfigExternalDir: String): InitialMonitorConfig
}
