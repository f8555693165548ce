package unnamed

import ru.nortezo.mcc.scep.model.ScepServerConfig

/** Turns a SCEP failure into the error the agent reports. */
interface ScepExceptionMapper {
    fun map(error: Throwable, scepServerConfig: ScepServerConfig): Throwable
}
