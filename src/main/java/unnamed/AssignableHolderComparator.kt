/*
 * Sorts assignable holders by a fixed rank per target type, then by the id of each holder's first
 * assignable. The compare method builds one integer key per holder from priority() and that id,
 * then compares the keys, so the order depends only on rank and that first id. Monitor config
 * ranks first at 1, followed by password policies, restrictions and kiosk targets, through to app
 * rules and app configs at 19. Several target classes share a rank. The when in priority() has no
 * else branch, so a new target type needs a branch there.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.assignables.model.entity.AppConfigTarget
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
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
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder

/**
 * Both holders must be non-null and hold at least one assignable, or compare throws.
 */
class AssignableHolderComparator<T> : Comparator<AssignableHolder> {
    // orders by target priority first, then by the id of the first assignable
    override fun compare(
        assignableHolder: AssignableHolder?,
        otherHolder: AssignableHolder?
    ): Int {
        // Sort key is the target's priority (its rank) times 1000000 plus the first
        // assignable's id, e.g. rank 2 and id 35 give 2000035, so lower ranks sort first and ids
        // break ties. Ranks stay separate only while ids are below 1000000.
        val priority1 = assignableHolder!!.priority() * 1000000 + assignableHolder!!.assignables.first().id
        // A network restrictions holder (rank 12) whose first id is 7 gets key 12000007. That
        // sorts after any rank-11 WiFi holder with an id under 1000000.
        val priority2 = otherHolder!!.priority() * 1000000 + otherHolder.assignables.first().id
        // compareValues gives a negative result when the first key is smaller, so the holder with
        // the lower key comes first in an ascending sort.
        return compareValues(priority1, priority2)
    }

    /**
     * Rank of this holder's target, looked up by its class; holders with the same rank are then
     * ordered by first assignable id.
     */
    private fun AssignableHolder.priority() =
        when (target) {
            is NetworkRestrictionsTarget -> 12

            is AppRuleTarget -> {
                // Only the first assignable is read, and it must be an AssignableAppRule or the
                // cast throws ClassCastException.
                val appRule = assignables.first() as AssignableAppRule
                // Corporate rules for the uid "ru.nortezo.mcc" get 16, other corporate rules 17,
                // and non-corporate rules 18.
                if (appRule.appRuleType == AppRuleType.CORPORATE) {
                    if ((target as AppRuleTarget).uid == "ru.nortezo.mcc") 16
                    else 17
                } else {
                    18
                }
            }

            is AppConfigTarget -> 19

            is KavTarget -> 14

            is MonitorConfigTarget -> 1

            is KnoxContainerPasswordPoliciesTarget, is DevicePasswordPoliciesTarget -> 2

            is ClientCertificateTarget -> 13
            is KnoxContainerRestrictionsTarget, is OwnerDeviceRestrictionsTarget, is KnoxDeviceRestrictionsTarget -> 3
            is KioskTarget, is OwnerKioskTarget, is KnoxKioskTarget -> 4

            is OtaUpdatePolicyTarget -> 5
            is KnoxDateTimeTarget -> 7
            is LocationTarget -> 6
            is TrustedCertificateTarget -> 8
            is KnoxExchangeTarget -> 9
            is KnoxApnTarget -> 10
            is WifiTarget -> 11

            is ShortcutTarget -> 15
        }
}
