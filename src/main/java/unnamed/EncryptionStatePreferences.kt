package unnamed

/** The internal storage encryption the policy requests, as EncryptionManager reads it (encryptionInternal). */
sealed class EncryptionStatePreferences {

    object Instance : EncryptionStatePreferences()

    /** "true" or "false". */
    fun saveRequestedState(state: String) = encryptionInternal.put(state)
}
