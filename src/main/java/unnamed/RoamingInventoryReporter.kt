/*
 * Registers SIM and roaming details as inventory. The SIM's IMSI and ICCID and the mapped roaming
 * string are packed into DeviceInfoData.Part3, which goes to the listener with type id 3.
 */
package unnamed

import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData
import ru.nortezo.mcc.telephony.domain.model.SimNotFoundException

class RoamingInventoryReporter(
    internal val getSimCardInfoUseCase: GetSimCardInfoUseCase,
    internal val registerInventoryInfoUseCase: DeviceInfoListener,
    internal val roamingRepository: RoamingProvider,
    private val roamingToInventoryStringMapper: RoamingMapper,
) : UpdateSimInfoInventoryUseCase {

    override fun update() {
        // Both the SIM and the roaming state are needed. No SIM becomes SimNotFoundException,
        // and the registration is skipped.
        val simCard = getSimCardInfoUseCase.execute().orNull() ?: throw SimNotFoundException()
        // Roaming is read and mapped only after a SIM is found, so with no SIM the roaming
        // repository is not queried.
        val inventoryString = roamingToInventoryStringMapper.mapTo(roamingRepository.getRoaming())
        DeviceInfoData.Part3(simCard.imsi, simCard.iccid, inventoryString)
            .let { registerInventoryInfoUseCase.onDeviceInfo(it, 3) }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
