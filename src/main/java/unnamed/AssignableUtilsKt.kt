/*
 * Extension helpers over the assignable, app rule and policy models. The main one maps an
 * assignable to the target it is applied to on the device, picking that target from the
 * assignable's kind and, for profiles, from the profile type. Exchange and Wi-Fi targets take a
 * string policy value from the profile, and invalid input raises AssignableTargetException. The
 * other helpers read the holder's substitution version, compare collections without regard to
 * order, and turn app rule fields into boolean checks.
 */
package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.assignables.model.entity.AppConfigTarget
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.entity.Assignable
import ru.nortezo.mcc.assignables.model.entity.AssignableAppConfig
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule
import ru.nortezo.mcc.assignables.model.entity.AssignableProfile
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
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.assignables.model.entity.ShortcutTarget
import ru.nortezo.mcc.assignables.model.entity.TrustedCertificateTarget
import ru.nortezo.mcc.assignables.model.entity.WifiTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.common.AssignableTargetException
import ru.nortezo.mcc.configuration.model.DeployLocation
import ru.nortezo.mcc.policies.domain.model.BooleanPolicy
import ru.nortezo.mcc.policies.domain.model.IntegerPolicy
import ru.nortezo.mcc.policies.domain.model.ListPolicy
import ru.nortezo.mcc.policies.domain.model.ObjectPolicy
import ru.nortezo.mcc.policies.domain.model.Policy
import ru.nortezo.mcc.policies.domain.model.StringPolicy

// Copies the policy with its value reset to the empty value of its type.
fun Policy.copyPolicy() = when (this) {
    is BooleanPolicy -> copy(value = false)
    is IntegerPolicy -> copy(value = 0)
    is StringPolicy -> copy(value = "")
    is ObjectPolicy<*> -> (this as ObjectPolicy<Any>).copy(value = Unit)
    is ListPolicy<*> -> (this as ListPolicy<Any?>).copy(value = emptyList())
}

/**
 * Reads substVersion from the first assignable only. An empty holder makes first() throw
 * NoSuchElementException, and a null version throws IllegalStateException naming the holder.
 */
fun AssignableHolder.substVersionOf() = assignables.first().substVersion.let {
    it ?: throw IllegalStateException("substVersion not initialized in ${toShortString()}")
}

/**
 * App configs and app rules keep their uid and a container flag; for app rules the flag is true
 * only when deployLocation is CONTAINER. Any other assignable kind throws with its type.
 */
@Throws(AssignableTargetException::class)
fun Assignable.toAssignableTarget(): AssignableTarget {
    return when (this) {
        is AssignableAppConfig -> AppConfigTarget(uid, isInContainer)
        is AssignableAppRule -> AppRuleTarget(uid, deployLocation == DeployLocation.CONTAINER)
        is AssignableProfile -> when (profileType) {
            // This inner when is used as a value, so it must cover every ProfileType. A new enum
            // constant will not compile until it gets a branch here.
            ProfileType.NETWORK_RESTRICTIONS -> NetworkRestrictionsTarget()
            ProfileType.MONITOR_CONFIG -> MonitorConfigTarget()
            ProfileType.PASSWORD_POLICIES_DEVICE -> DevicePasswordPoliciesTarget()
            ProfileType.RESTRICTIONS_DEVICE_OWNER -> OwnerDeviceRestrictionsTarget()
            ProfileType.RESTRICTIONS_DEVICE_KNOX -> KnoxDeviceRestrictionsTarget()
            ProfileType.PASSWORD_POLICIES_CONTAINER_KNOX -> KnoxContainerPasswordPoliciesTarget()
            ProfileType.RESTRICTIONS_CONTAINER_KNOX -> KnoxContainerRestrictionsTarget()
            ProfileType.KIOSK -> KioskTarget()
            ProfileType.KIOSK_OWNER -> OwnerKioskTarget()
            ProfileType.KIOSK_KNOX -> KnoxKioskTarget()
            ProfileType.APN_KNOX -> KnoxApnTarget()
            ProfileType.DATE_TIME_KNOX -> KnoxDateTimeTarget()
            ProfileType.KAV -> KavTarget()
            ProfileType.LOCATION -> LocationTarget()
            ProfileType.OTA_UPDATE_POLICY -> OtaUpdatePolicyTarget()
            ProfileType.EXCHANGE_CONTAINER_KNOX -> {
                // The first policy with id "emailAddress" is used; any later duplicates are
                // ignored.
                val emailPolicy = policies.find { it.id == "emailAddress" }
                    ?: throw AssignableTargetException("No EMAIL ADDRESS found")
                // After this check the policy is smart-cast, so value is read as a String.
                if (emailPolicy !is StringPolicy) {
                    throw AssignableTargetException("Expected StringPolicy, but found $emailPolicy")
                }
                val emailAddressString = emailPolicy.value
                KnoxExchangeTarget(emailAddressString)
            }
            // Shortcut and certificate targets carry the aek, which is -1 when the assignable is
            // unassigned (see isUnassigned).
            ProfileType.SHORTCUT -> ShortcutTarget(aek)
            ProfileType.CLIENT_CERTIFICATE -> ClientCertificateTarget(aek)
            ProfileType.TRUSTED_CERTIFICATE -> TrustedCertificateTarget(aek)
            ProfileType.WIFI -> {
                // Follows the same steps as the Exchange branch, but with the "ssid" policy: a
                // missing policy or a non-string policy throws.
                val ssidPolicy = policies.find {
                    it.id == "ssid"
                } ?: throw AssignableTargetException("No SSID found")
                if (ssidPolicy !is StringPolicy) {
                    throw AssignableTargetException("Expected StringPolicy, but found $ssidPolicy")
                }
                val ssidString = ssidPolicy.value
                WifiTarget(ssidString)
            }
        }
        else -> throw AssignableTargetException("Unknown assignable type: ${this.type}")
    }
}

/**
 * Only null equals null. Otherwise each side must contain all of the other's elements, so order
 * and counts are ignored: [a, a, b] sameElements [a, b, b] is true, because each containsAll check
 * passes.
 */
infix fun <T> Collection<T>?.sameElements(other: Collection<T>?): Boolean {
    return when {
        this == null -> other == null
        other == null -> false
        else -> containsAll(other) && other.containsAll(this)
    }
}

/**
 * An aek of -1 marks an assignable that is not assigned.
 */
val Assignable.isUnassigned: Boolean
    get() = aek == -1

val AppRule.isCorporate: Boolean
    get() = appRuleType == AppRuleType.CORPORATE

val AppRule.isInContainer: Boolean
    get() = deployLocation == DeployLocation.CONTAINER

/**
 * Tells a rule that sets mustBeInstalled apart from one that leaves it null.
 */
val AppRule.hasMustBeInstalled: Boolean
    get() = mustBeInstalled != null

/**
 * True only for an explicit false; a null value gives false.
 */
val AppRule.isMustBeInstalledFalse: Boolean
    get() = mustBeInstalled == false
