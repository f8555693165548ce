package unnamed

class CredentialsStoreImpl(
    private val repository: AuthPreferences,
) : SetPersistentIdentifiersUseCase {
    override fun execute(
        imei: String?,
        serialNumber: String?,
    ) {
        // The IMEI and the serial are saved by two separate calls, the IMEI first.
        repository.setImei(imei)

        repository.setSerial(serialNumber)
    }
}
