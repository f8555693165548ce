package unnamed

/** Keeps the IMEI and serial number the provisioning hands over, for the enrolment. */
fun interface SetPersistentIdentifiersUseCase {
    fun execute(imei: String?, serialNumber: String?)
}
