package unnamed

/**
 * Sends the active SIM's IMSI and ICCID to the administrator's phone (NumberDetectionSmsSenderImpl);
 * force sends it even for a SIM already recognized.
 */
interface SendNumberDetectionSmsUseCase {
    fun sendNumberDetectionSms(force: Boolean)
}
