package unnamed

import ru.nortezo.mcc.usersetup.domain.model.SetUpConfig

/**
 * Reads the set-up config from a scanned QR code's text (`QrPayloadParser`); throws the Qr*
 * exceptions of usersetup.domain.model when the code holds none.
 */
interface QrPayloadMapper {
    fun map(payload: String): SetUpConfig
}
