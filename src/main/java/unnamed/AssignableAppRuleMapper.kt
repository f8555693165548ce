package unnamed

import ru.nortezo.mcc.applications.model.AppRule
import ru.nortezo.mcc.applications.model.AppRuleType
import ru.nortezo.mcc.applications.model.exception.FailedToMapAssignableAppRuleToDomainAppRule
import ru.nortezo.mcc.assignables.model.entity.AssignableAppRule

/**
 * Throws FailedToMapAssignableAppRuleToDomainAppRule when a required policy yields null. A missing
 * name falls back to uid and a missing iconId to -1. mustBeInstalled, mustBeEnabled and
 * ignoreBatteryOptimizations pass through unchecked.
 */
class AssignableAppRuleMapper : AppRuleMapper {

    override fun map(entity: AssignableAppRule): AppRule =
        when (entity.appRuleType) {
            // CORPORATE rules need versionName, versionCode, apkId and removeOnControlOff. Any one
            // of them missing aborts the whole mapping.
            AppRuleType.CORPORATE -> {
                AppRule(
                    appRuleType = entity.appRuleType,
                    deployLocation = entity.deployLocation,
                    uid = entity.uid,
                    name = entity.policies.getPolicyValue("name") ?: entity.uid,
                    versionName = entity.policies.getPolicyValue("versionName")
                        ?: throw FailedToMapAssignableAppRuleToDomainAppRule(
                            message = "Policy versionName contains invalid value"
                        ),
                    versionCode = entity.policies.getPolicyValue("versionCode")
                        ?: throw FailedToMapAssignableAppRuleToDomainAppRule(
                            message = "Policy versionCode contains invalid value"
                        ),
                    apkId = entity.policies.getPolicyValue("apkId")
                        ?: throw FailedToMapAssignableAppRuleToDomainAppRule(
                            message = "Policy apkId contains invalid value"
                        ),
                    iconId = entity.policies.getPolicyValue("iconId") ?: -1,
                    mustBeInstalled = entity.policies.getPolicyValue("mustBeInstalled"),
                    mustBeEnabled = entity.policies.getPolicyValue("mustBeEnabled"),
                    removeOnControlOff = entity.policies.getPolicyValue("removeOnControlOff")
                        ?: throw FailedToMapAssignableAppRuleToDomainAppRule(
                            message = "Policy removeOnControlOff contains invalid value"
                        ),
                    ignoreBatteryOptimizations = entity.policies
                        .getPolicyValue("ignoreBatteryOptimizations")
                )
            }
            // PUBLIC rules take fixed values instead of version and file policies: "undefined", -1
            // and -1. removeOnControlOff is still required.
            AppRuleType.PUBLIC -> {
                AppRule(
                    appRuleType = entity.appRuleType,
                    deployLocation = entity.deployLocation,
                    uid = entity.uid,
                    name = entity.policies.getPolicyValue("name") ?: entity.uid,
                    versionName = "undefined",
                    versionCode = -1,
                    apkId = -1,
                    iconId = entity.policies.getPolicyValue("iconId") ?: -1,
                    mustBeInstalled = entity.policies.getPolicyValue("mustBeInstalled"),
                    mustBeEnabled = entity.policies.getPolicyValue("mustBeEnabled"),
                    removeOnControlOff = entity.policies.getPolicyValue("removeOnControlOff")
                        ?: throw FailedToMapAssignableAppRuleToDomainAppRule(
                            message = "Policy removeOnControlOff contains invalid value"
                        ),
                    ignoreBatteryOptimizations = entity.policies
                        .getPolicyValue("ignoreBatteryOptimizations")
                )
            }
        }
}
