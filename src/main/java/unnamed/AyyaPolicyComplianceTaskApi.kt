package unnamed

/** The start-up check that the Ayya microphone and camera switch follows the owner restrictions profile. */
interface AyyaPolicyComplianceTaskApi {
    fun execute()
}
