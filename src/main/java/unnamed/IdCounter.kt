package unnamed

/**
 * The id given to the next queued command. Ids start at 1: an id of 0 marks a command that is
 * not kept in the queue.
 */
object IdCounter : PreferenceValue<Long>("NextCommandId", 1L) {

    @JvmField
    val instance: IdCounter = this
}
