package unnamed

/** The init step that lets the monitor's events go to the server (implemented by [EnableSendEventsTaskImpl]). */
interface EnableSendEventsTask {
    fun execute()
}
