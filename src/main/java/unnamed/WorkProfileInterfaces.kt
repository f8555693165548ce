package unnamed

import android.content.Context
import android.content.Intent
import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.lifecycle.provision.domain.model.ProvisionResult
import ru.nortezo.mcc.lifecycle.provision.domain.model.WorkProfileProvisionConfig

/** Builds and checks the system's managed-profile provisioning intent (WorkProfileProvisionIntentBuilder). */
interface ProvisionIntentBuilder {
    fun validateProvisionIntent(context: Context, provisionIntent: Intent)
    fun buildProvisionIntent(context: Context, config: WorkProfileProvisionConfig): Intent
}

/** Launches the provisioning intent and hands back its result (WorkProfileProvisionGateway). */
interface ProvisionGateway {
    fun observeProvisionResult(): Single<ProvisionResult>
    fun launchProvisioning(context: Context, provisionIntent: Intent)
}

/** Puts the device's affiliation id into the provisioning config (WorkProfileProvisioner). */
interface WorkProfileProvisionerContract {
    fun provision(config: WorkProfileProvisionConfig): Single<WorkProfileProvisionConfig>
}

/** Sets the admin extras' affiliation id in the work profile (AffiliationIdsSetter). */
interface AffiliationIdsUseCase {
    fun applyAffiliationIds(): Single<Unit>
}

/** Sets up the work profile's cross-profile intents (WorkProfileSetup). */
interface WorkProfileRequester {
    fun requestWorkProfile(): Single<Unit>
}

/** The work profile's initial user restrictions (WorkProfileRestrictionsSupervisorImpl). */
interface WorkProfileRestrictionsSupervisor {
    fun applyInitRestrictions()
}
