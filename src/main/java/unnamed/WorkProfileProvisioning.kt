package unnamed

import ru.nortezo.mcc.lifecycle.provision.domain.model.WorkProfileProvisionConfig

/**
 * The work profile's provisioning state and prerequisites (`WorkProfileProvisioningImpl`, on the
 * "work_profile" preferences).
 */
interface WorkProfileProvisioning {
    fun getConfig(): WorkProfileProvisionConfig

    fun isCreationInProgress(): Boolean

    fun isProvisionFinalized(): Boolean

    fun getPrerequisiteError(): Throwable?

    fun getWipeRequiredError(wipeRequired: Boolean): Throwable

    fun setCreationInProgress(inProgress: Boolean)

    fun setProvisionFinalized()
}
