package unnamed

/** Records the external storage card encryption the policy requests, as EncryptionManager reads it (externalEncryption). */
object AuditRecorder {

    @JvmField
    val instance: AuditRecorder = this

    /** "true" or "false". */
    fun record(state: String) = externalEncryption.put(state)
}
