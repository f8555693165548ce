package unnamed

/** Whether the agent can switch Wi-Fi on and off (CheckWifiStateManagementAvailableUseCaseImpl). */
interface CheckWifiStateManagementAvailableUseCase {
    fun isAvailable(): Boolean
}
