/*
 * Routes each assignable target to the Applicator that applies it by checking the target's type.
 * Seven target types go to applicators passed in through the constructor. The rest are looked up
 * at call time from Injector, or from the applications component held by AppComponentHolder, so
 * those lookups run on every call rather than once at construction. One shared
 * Injector.combinedProfileApplicator serves the restriction and password-policy targets.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.entity.AppConfigTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxApnTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxExchangeTarget
import ru.nortezo.mcc.assignables.model.entity.LocationTarget
import ru.nortezo.mcc.assignables.model.entity.OtaUpdatePolicyTarget
import ru.nortezo.mcc.assignables.model.entity.TrustedCertificateTarget
import ru.nortezo.mcc.assignables.model.entity.WifiTarget
import ru.nortezo.mcc.common.AssignableTargetException

/**
 * Maps each assignable target type to the applicator that applies it. The applicators that the
 * assignables component cannot build yet wait in AssignableApplicatorSelector.2.kt; a target of
 * theirs fails to apply (its holder goes back to pending) until they come in.
 */
class AssignableApplicatorSelector(
    private val apnApplicator: ApnApplicator,
    private val appConfigApplicator: AppConfigApplicator,
    private val knoxExchangeApplicator: KnoxExchangeApplicator,
    private val trustedCertificateApplicator: TrustedCertificateApplicator,
    private val otaUpdatePolicyProfileApplicator: OtaUpdatePolicyProfileApplicator,
    private val wifiProfileApplicator: WifiProfileApplicator,
    private val locationProfileApplicator: LocationProfileApplicator,
) : AssignableApplicatorResolver {
    /**
     * Branches are checked in order and the first matching type wins, so if one target class
     * extends another, the subclass branch must come first. Five types share
     * combinedProfileApplicator: OwnerDeviceRestrictionsTarget, KnoxDeviceRestrictionsTarget,
     * DevicePasswordPoliciesTarget, KnoxContainerPasswordPoliciesTarget and
     * KnoxContainerRestrictionsTarget. Each KnoxKioskTarget or OwnerKioskTarget call builds a new
     * UnsupportedProfileHandler. Any other AssignableTarget, including a subtype added later,
     * reaches else and throws AssignableTargetException with the target's toString in the message,
     * so callers must handle that exception.
     */
    override fun resolveApplicator(target: AssignableTarget): Applicator =
        when (target) {
            is AppConfigTarget -> appConfigApplicator
            is ru.nortezo.mcc.assignables.model.entity.AppRuleTarget -> AppComponentHolder.getApplicationsComponent().appRuleApplicator
            is KnoxApnTarget -> apnApplicator
            is KnoxExchangeTarget -> knoxExchangeApplicator
            is TrustedCertificateTarget -> trustedCertificateApplicator
            is ru.nortezo.mcc.assignables.model.entity.ClientCertificateTarget -> Injector.clientCertificateApplicator
            is OtaUpdatePolicyTarget -> otaUpdatePolicyProfileApplicator
            is WifiTarget -> wifiProfileApplicator
            is LocationTarget -> locationProfileApplicator
            is ru.nortezo.mcc.assignables.model.entity.OwnerDeviceRestrictionsTarget -> Injector.combinedProfileApplicator
            is ru.nortezo.mcc.assignables.model.entity.KnoxDeviceRestrictionsTarget -> Injector.combinedProfileApplicator
            is ru.nortezo.mcc.assignables.model.entity.NetworkRestrictionsTarget -> Injector.networkRestrictionsApplicator
            is ru.nortezo.mcc.assignables.model.entity.KnoxDateTimeTarget -> Injector.dateTimeApplicator
            is ru.nortezo.mcc.assignables.model.entity.ShortcutTarget -> Injector.shortcutApplicator
            is ru.nortezo.mcc.assignables.model.entity.KioskTarget -> Injector.kioskProfileApplicator
            is ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget -> Injector.combinedProfileApplicator
            is ru.nortezo.mcc.assignables.model.entity.KnoxContainerPasswordPoliciesTarget -> Injector.combinedProfileApplicator
            is ru.nortezo.mcc.assignables.model.entity.KnoxContainerRestrictionsTarget -> Injector.combinedProfileApplicator
            is ru.nortezo.mcc.assignables.model.entity.MonitorConfigTarget -> Injector.monitorConfigApplicator
            // the deprecated kiosk profiles (older agents' data) are refused
            is ru.nortezo.mcc.assignables.model.entity.KnoxKioskTarget, is ru.nortezo.mcc.assignables.model.entity.OwnerKioskTarget -> UnsupportedProfileHandler()
            // the other targets' applicators wait in AssignableApplicatorSelector.2.kt
            else -> throw AssignableTargetException("No applicator for $target in the build")
        }
}
