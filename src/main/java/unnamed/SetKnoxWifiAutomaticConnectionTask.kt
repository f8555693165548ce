package unnamed

/** The init step that lets Knox devices connect to Wi-Fi automatically (implemented by [SetKnoxWifiAutomaticConnectionTaskImpl]). */
interface SetKnoxWifiAutomaticConnectionTask {
    fun enableWifiAutoConnect()
}
