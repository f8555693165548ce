package unnamed

import java.util.concurrent.Callable
import ru.nortezo.mcc.App
import ru.nortezo.mcc.monitorservice.framework.MonitorService

/** The FCM commands' callables that take nothing from the handler. */
enum class FcmCallables : Callable<Unit> {
    /** The boot command wakes the agent: the monitor service is started. */
    BOOT_CALLABLE {
        override fun call() {
            MonitorService.start(App.context)
        }
    }
}
