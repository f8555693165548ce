package unnamed

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig

/** Applies the initial monitor config at the first start (`MonitorStartupProcess`; implemented by [ApplyInitialMonitorConfigTaskImpl]). */
interface ApplyInitialMonitorConfigTask {
    fun applyConfig(config: InitialMonitorConfig)
}
