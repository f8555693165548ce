package unnamed

/** The disable step that removes the SafePhone account (ClearAppData). */
interface ClearSafePhoneAccountTask {
    fun execute()
}
