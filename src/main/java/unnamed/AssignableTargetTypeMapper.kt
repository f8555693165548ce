/*
 * Maps each kind of assignable target to a fixed integer through a single type switch. Only
 * AppRuleTarget also looks at a field of the target, its uid. The class keeps no state, so the
 * result depends only on the target passed in.
 */
package unnamed

import ru.nortezo.mcc.assignables.model.entity.AppConfigTarget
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
import ru.nortezo.mcc.assignables.model.entity.LocationTarget
import ru.nortezo.mcc.assignables.model.entity.MonitorConfigTarget
import ru.nortezo.mcc.assignables.model.entity.NetworkRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.OtaUpdatePolicyTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerKioskTarget
import ru.nortezo.mcc.assignables.model.entity.ShortcutTarget
import ru.nortezo.mcc.assignables.model.entity.TrustedCertificateTarget
import ru.nortezo.mcc.assignables.model.entity.WifiTarget

/**
 * The constructor takes no arguments, and countTargets is the only member.
 */
class AssignableTargetTypeMapper(
) : AssignableCounter {

    /**
     * The raw numbers below are decremented (dec()) before being returned. Several
     * target types share a number: 3, 4 and 5 each appear more than once.
     */
    override fun countTargets(target: AssignableTarget): Int {
        // The when is an expression with no else branch, so it compiles only if every subtype of
        // AssignableTarget is listed; a new subtype therefore needs a branch here. As a worked
        // example, an AppRuleTarget whose uid is "ru.nortezo.mcc" gives 2.dec() = 1 and any other
        // uid gives 15.dec() = 14. MonitorConfigTarget gives the lowest result, 0, and
        // ShortcutTarget the highest, 17. Branches are tested from top to bottom, and the first
        // branch that matches decides the result.
        return when (target) {
            is AppConfigTarget -> 16
            is AppRuleTarget -> if (target.uid == "ru.nortezo.mcc") 2 else 15
            is ClientCertificateTarget -> 14
            is DevicePasswordPoliciesTarget -> 3
            is KavTarget -> 17
            is KnoxApnTarget -> 11
            is KnoxContainerPasswordPoliciesTarget -> 3
            is KnoxContainerRestrictionsTarget -> 4
            is KnoxDateTimeTarget -> 8
            is KnoxDeviceRestrictionsTarget -> 4
            is KnoxExchangeTarget -> 10
            is KnoxKioskTarget -> 5
            is MonitorConfigTarget -> 1
            is NetworkRestrictionsTarget -> 13
            is OwnerDeviceRestrictionsTarget -> 4
            is OwnerKioskTarget -> 5
            is ShortcutTarget -> 18
            is TrustedCertificateTarget -> 9
            is WifiTarget -> 12
            is LocationTarget -> 7
            is KioskTarget -> 5
            is OtaUpdatePolicyTarget -> 6
        }.dec()
    }
}
