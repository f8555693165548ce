package unnamed

import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData
import ru.nortezo.mcc.telephony.domain.model.SimNotFoundException

class RoamingInventoryReporter(
    private val getSimCardInfoUseCase: GetSimCardInfoUseCase,
    private val registerInventoryInfoUseCase: DeviceInfoListener,
    private val roamingRepository: RoamingProvider,
    private val roamingToInventoryStringMapper: RoamingToInventoryStringMapper,
) : UpdateRequester {

    override fun requestUpdate(force: Boolean): Single<Unit> {
        // Both the SIM state and the roaming flag are needed. An empty SIM result becomes
        // SimNotFoundException, and any error skips the registration in doOnSuccess.
        return zipToPair(

            maybeOf { getSimCardInfoUseCase(force) }
                .switchIfEmpty(Single.error(SimNotFoundException())),

            Single.fromCallable { roamingRepository.isInRoaming },

        ).map { (simCardState, isRoaming) ->
            roamingToInventoryStringMapper.map(simCardState, isRoaming)
        }.doOnSuccess { inventoryString ->
            DeviceInfoData.Part16(inventoryString)
                .let { registerInventoryInfoUseCase.onDeviceInfo(it, 16) }
        }.map { Unit }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
