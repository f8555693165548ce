package unnamed

/** The disable phase's step: the messages database is deleted (MessagesDatabaseDeleter). */
interface ClearSafePhoneMessagesTask {
    fun execute()
}
