package ru.nortezo.mcc.lifecycle.enrollment.data.ini.datasource

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig

/**
 * Конфигурация первичной настройки, установленная пользователем.
 *
 * ВАЖНО: Используется в раннем DeviceProtected окружении
 */
interface UserSetUpInitialMonitorConfigDataSource {

    fun set(config: InitialMonitorConfig)

    /**
     * The shown implementation throws IllegalStateException when nothing was set.
     */
    fun get(): InitialMonitorConfig

    fun delete()
}
