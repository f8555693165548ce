/*
 * Carries optional provisioning start inputs; each field defaults to null, so callers pass only
 * what they know.
 */
package unnamed

import ru.nortezo.mcc.admin.domain.model.AdminExtras
import ru.nortezo.mcc.lifecycle.provision.domain.model.ProvisionMode

data class SelectProvisionStartData(
        val adminExtras: AdminExtras? = null,
        val imei: String? = null,
        val serialNumber: String? = null,
        val allowedProvisioningModes: List<ProvisionMode>? = null
)
