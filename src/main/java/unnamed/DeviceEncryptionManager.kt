package unnamed

/**
 * The device's storage encryption check (EncryptionManager): its Knox state and the check of
 * internal (0) or external (1) storage encryption.
 */
interface DeviceEncryptionManager {
    val knoxInfo: KnoxInfo

    fun checkEncryptionStatus(type: Int)
}
