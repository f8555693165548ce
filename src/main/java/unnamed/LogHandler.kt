package unnamed

import ru.nortezo.mcc.configuration.model.InitialMonitorConfig

/** Reads once the initial monitor config the user set up (`MonitorStartupProcess`; implemented by [UserSetUpConfigReader]). */
interface LogHandler {
    fun read(): InitialMonitorConfig?
}
