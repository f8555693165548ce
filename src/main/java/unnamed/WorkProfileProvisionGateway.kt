/*
 * Starts the work-profile provisioning activity and reports its outcome. launchProvisioning hands
 * the provisioning intent to that activity. observeProvisionResult takes the first value from the
 * activity's shared result subject.
 */
package unnamed

import android.content.Context
import android.content.Intent
import io.reactivex.rxjava3.core.Single
import ru.nortezo.mcc.lifecycle.provision.domain.model.ProvisionResult
import ru.nortezo.mcc.lifecycle.provision.presentation.view.WorkProfileProvisionActivity

class WorkProfileProvisionGateway : ProvisionGateway {
    override fun observeProvisionResult(): Single<ProvisionResult> =
        WorkProfileProvisionActivity.resultSubject.firstOrError()

    override fun launchProvisioning(
        context: Context,
        provisionIntent: Intent,
    ) {
        // The launch is skipped while a provisioning run is already marked as started, so repeated
        // calls don't open a second activity.
        if (!WorkProfileProvisionActivity.provisionStarted) {
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
            context.startActivity(
                Intent(
                    context,
                    WorkProfileProvisionActivity::class.java,
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(
                        "ru.nortezo.mcc.ProvisioningIntent",
                        provisionIntent,
                    ),
            )
        }
    }
}
