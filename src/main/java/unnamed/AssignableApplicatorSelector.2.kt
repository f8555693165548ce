/*
 * AssignableApplicatorSelector as written (not built; its built part is
 * AssignableApplicatorSelector.kt): the applicators that the assignables component cannot build
 * yet (their modules are not in the build) move back into the built class as they come in.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.entity.ClientCertificateTarget
import ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.entity.KavTarget
import ru.nortezo.mcc.assignables.model.entity.KioskTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxApnTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxContainerPasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxContainerRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxDateTimeTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxExchangeTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxKioskTarget
import ru.nortezo.mcc.assignables.model.entity.MonitorConfigTarget
import ru.nortezo.mcc.assignables.model.entity.NetworkRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerKioskTarget
import ru.nortezo.mcc.assignables.model.entity.ShortcutTarget
import ru.nortezo.mcc.assignables.model.entity.WifiTarget

/**
 * Maps each assignable target type to the applicator that applies it.
 */
class AssignableApplicatorSelector(
    private val appRuleApplicator: AppRuleApplicator,
    private val clientCertificateApplicator: ClientCertificateApplicator,
    private val combinedProfileApplicator: CombinedProfileApplicator,
    private val dateTimeApplicator: DateTimeApplicator,
    private val kavApplicator: KavApplicator,
    private val monitorConfigApplicator: MonitorConfigApplicator,
    private val networkRestrictionsApplicator: NetworkRestrictionsApplicator,
    private val shortcutApplicator: ShortcutApplicator,
    private val wifiProfileApplicator: WifiProfileApplicator,
    private val stubApplicator: StubApplicator,
    private val kioskProfileApplicator: KioskProfileApplicator,
) : AssignableApplicatorResolver {
    /**
     * There is no else branch, so this only compiles while every subtype of AssignableTarget is
     * covered, and a new target type needs a branch here. Device and container password policies,
     * container restrictions, device restrictions and owner restrictions all share
     * combinedProfileApplicator. KnoxKioskTarget and OwnerKioskTarget go to stubApplicator, while
     * KioskTarget has its own applicator. The checks run in order, so if one target type extends
     * another, the earlier branch wins.
     */
    override fun resolveApplicator(target: AssignableTarget): Applicator =
        when (target) {
            is AppRuleTarget -> appRuleApplicator
            is ClientCertificateTarget -> clientCertificateApplicator
            is DevicePasswordPoliciesTarget -> combinedProfileApplicator
            is KavTarget -> kavApplicator
            is KnoxContainerPasswordPoliciesTarget -> combinedProfileApplicator
            is KnoxContainerRestrictionsTarget -> combinedProfileApplicator
            is KnoxDateTimeTarget -> dateTimeApplicator
            is KnoxDeviceRestrictionsTarget -> combinedProfileApplicator
            is KnoxKioskTarget -> stubApplicator
            is MonitorConfigTarget -> monitorConfigApplicator
            is NetworkRestrictionsTarget -> networkRestrictionsApplicator
            is OwnerDeviceRestrictionsTarget -> combinedProfileApplicator
            is OwnerKioskTarget -> stubApplicator
            is ShortcutTarget -> shortcutApplicator
            is WifiTarget -> wifiProfileApplicator
            is KioskTarget -> kioskProfileApplicator
        }
}
