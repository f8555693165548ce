package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.configuration.model.MdmServerConfig

/**
 * Every MDM server configuration stored from now on.
 */
interface MdmServerConfigStream {
    fun observe(): Observable<MdmServerConfig>
}
