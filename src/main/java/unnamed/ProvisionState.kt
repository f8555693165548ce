package unnamed

/** The persistent identifiers the provisioning hands over (SelectProvisioningModeActivity shows them). */
data class ProvisionState(
    val imei: String?,
    val serialNumber: String?,
)
