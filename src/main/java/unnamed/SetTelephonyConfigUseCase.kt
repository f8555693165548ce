package unnamed

import ru.nortezo.mcc.telephony.domain.model.TelephonyConfig

interface SetTelephonyConfigUseCase {

    fun execute(config: TelephonyConfig)
}
