package unnamed

/**
 * The storage encryption the policies require, as EncryptionManager reads it: "true" or "false",
 * "UNDEFINED" while no policy has set it. Kept in the monitor configuration store.
 */
val encryptionInternal: PreferenceValue<String> = object : PreferenceValue<String>("EncryptionInternal", "UNDEFINED") {}

/** The same for the external storage card. */
val externalEncryption: PreferenceValue<String> = object : PreferenceValue<String>("EncryptionExternal", "UNDEFINED") {}
