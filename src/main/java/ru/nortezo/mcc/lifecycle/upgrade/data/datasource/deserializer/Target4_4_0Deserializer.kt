/*
 * Rebuilds an AssignableTarget from the JSON object that Gson passes in, using its
 * "serializedType" string to pick which concrete target class to construct. Most targets carry no
 * data and are created empty. WifiTarget, KnoxExchangeTarget, AppConfigTarget and AppRuleTarget
 * read one or two more fields from the same object, while ShortcutTarget and
 * TrustedCertificateTarget get a fixed -1 instead of a stored value. A type name that none of the
 * cases match ends in DeserializationException.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import ru.nortezo.mcc.assignables.model.entity.AppConfigTarget
import ru.nortezo.mcc.assignables.model.entity.AppRuleTarget
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.entity.DevicePasswordPoliciesTarget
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
import ru.nortezo.mcc.assignables.model.entity.TrustedCertificateTarget
import ru.nortezo.mcc.assignables.model.entity.WifiTarget
import ru.nortezo.mcc.common.DeserializationException

internal class Target4_4_0Deserializer : JsonDeserializer<AssignableTarget> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AssignableTarget {
        val obj = json.asJsonObject

        // The input must be a JSON object, or asJsonObject throws before any branch runs. A
        // missing "serializedType" key makes get return null, so asString fails instead of
        // reaching the else branch. Matching is exact and case-sensitive, so "wifiTarget" falls
        // through to else.
        when (val serializedType = obj.get("serializedType").asString) {
            "WifiTarget" -> return WifiTarget(obj.get("ssid").asString)
            "NetworkRestrictionsTarget" -> return NetworkRestrictionsTarget()
            "KnoxApnTarget" -> return KnoxApnTarget()
            "ShortcutTarget" -> return ShortcutTarget(-1)
            "KnoxContainerRestrictionsTarget" -> return KnoxContainerRestrictionsTarget()
            "KnoxExchangeTarget" -> return KnoxExchangeTarget(obj.get("email").asString)
            "KnoxKioskTarget" -> return KnoxKioskTarget()
            "AppConfigTarget" -> return AppConfigTarget(obj.get("uid").asString, obj.get("container").asBoolean)
            "OwnerDeviceRestrictionsTarget" -> return OwnerDeviceRestrictionsTarget()
            "KnoxDeviceRestrictionsTarget" -> return KnoxDeviceRestrictionsTarget()
            "MonitorConfigTarget" -> return MonitorConfigTarget()
            "KnoxContainerPasswordPoliciesTarget" -> return KnoxContainerPasswordPoliciesTarget()
            "AppRuleTarget" -> return AppRuleTarget(obj.get("uid").asString, container = false)
            "TrustedCertificateTarget" -> return TrustedCertificateTarget(-1)
            "OwnerKioskTarget" -> return OwnerKioskTarget()
            "KnoxDateTimeTarget" -> return KnoxDateTimeTarget()
            "DevicePasswordPoliciesTarget" -> return DevicePasswordPoliciesTarget()
            else -> throw DeserializationException("Unknown serialized type: $serializedType")
        }
    }
}
