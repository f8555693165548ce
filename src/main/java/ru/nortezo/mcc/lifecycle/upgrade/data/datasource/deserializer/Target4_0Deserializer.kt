/*
 * Maps one JSON target object to an AssignableTarget, choosing the concrete class by the string
 * "targetType". App config variants carry the app uid and a container flag, while KnoxExchange and
 * KnoxAPN take no data from the JSON. "CombinedProfile" is resolved further through its
 * "profileType" to one of six profile target classes. Any other targetType, or a profile type
 * outside those six, ends in a DeserializationException.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.nortezo.mcc.assignables.model.entity.AppConfigTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxApnTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxContainerPasswordPoliciesTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxContainerRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.KnoxExchangeTarget
import ru.nortezo.mcc.assignables.model.entity.MonitorConfigTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.common.DeserializationException
import unnamed.getRequiredElement

@Suppress("UNUSED_PARAMETER")
class Target4_0Deserializer : JsonDeserializer<AssignableTarget> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AssignableTarget {
        val obj = json.asJsonObject
        val rootType = obj.getRequiredElement("targetType").asString
        return when (rootType) {
            "AppConfig",
            "KnoxAppConfig",
            "KnoxContainerAppConfig" ->
                AppConfigTarget(obj.getRequiredElement("uid").asString, rootType == "KnoxContainerAppConfig")
            "KnoxExchange" ->
                KnoxExchangeTarget("undefined")
            "KnoxAPN" ->
                KnoxApnTarget()
            "CombinedProfile" -> {
                // The key is "profileType" here, unlike the "profile_type" key in the assignable
                // readers. An id with no matching ProfileType makes first throw
                // NoSuchElementException rather than DeserializationException.
                val profileType = ProfileType.values().first {
                    it.id == obj.getRequiredElement("profileType").asString
                }
                when (profileType) {
                    ProfileType.MONITOR_CONFIG -> MonitorConfigTarget()
                    ProfileType.PASSWORD_POLICIES_DEVICE -> DevicePasswordPoliciesTarget()
                    ProfileType.RESTRICTIONS_DEVICE_KNOX -> KnoxDeviceRestrictionsTarget()
                    ProfileType.RESTRICTIONS_DEVICE_OWNER -> OwnerDeviceRestrictionsTarget()
                    ProfileType.PASSWORD_POLICIES_CONTAINER_KNOX -> KnoxContainerPasswordPoliciesTarget()
                    ProfileType.RESTRICTIONS_CONTAINER_KNOX -> KnoxContainerRestrictionsTarget()
                    else -> throw DeserializationException("Unknown combined profile type")
                }
            }
            else -> throw DeserializationException("Unknown target")
        }
    }
}
