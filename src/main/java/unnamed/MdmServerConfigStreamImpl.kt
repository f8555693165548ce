/*
 * Exposes the repository's MDM server config stream through this stream interface, passing it
 * straight through.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.configuration.model.MdmServerConfig

class MdmServerConfigStreamImpl(private val mdmServerConfigRepository: MdmServerConfigRepository) :
    MdmServerConfigStream {
    override fun observe(): Observable<MdmServerConfig> =
        mdmServerConfigRepository.observerConfig()
}
