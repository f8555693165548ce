/*
 * Converts each AssignableTarget subclass to and from a flat JSON object: the serializedType key
 * names the concrete class, and the object holds only the fields that class carries. serialize
 * gets the name from serializedType and then adds fields per class. deserialize switches on the
 * same name to rebuild the object. The name strings and field keys must therefore match in both
 * directions, or JSON already written stops reading back. Target classes select this adapter
 * through their JsonAdapter annotation, and it holds no state between calls.
 */
package ru.nortezo.mcc.assignables.model.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import ru.nortezo.mcc.common.DeserializationException
import java.lang.reflect.Type

class AssignableTargetGsonAdapter : JsonDeserializer<AssignableTarget>, JsonSerializer<AssignableTarget> {
    /**
     * Unknown names throw DeserializationException, and targets without fields ignore any other
     * keys. A missing id becomes -1, which is the value serialize leaves out, so
     * ShortcutTarget(-1) is written as {"serializedType":"ShortcutTarget"} and reads back as
     * ShortcutTarget(-1). Other keys (ssid, email, uid, container and serializedType itself) are
     * read without a null check. When one of them is absent, the failure comes from dereferencing
     * null rather than from DeserializationException.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): AssignableTarget {
        val obj = json.asJsonObject
        when (val serializedType = obj["serializedType"].asString) {
            "WifiTarget" -> return WifiTarget(obj["ssid"].asString)

            "OtaUpdatePolicyTarget" -> return OtaUpdatePolicyTarget()
            "NetworkRestrictionsTarget" -> return NetworkRestrictionsTarget()
            "KnoxApnTarget" -> return KnoxApnTarget()
            "LocationTarget" -> return LocationTarget()
            "KavTarget" -> return KavTarget()
            "ClientCertificateTarget" -> return ClientCertificateTarget(obj["id"]?.asInt ?: -1)
            "ShortcutTarget" -> return ShortcutTarget(obj["id"]?.asInt ?: -1)
            "KnoxContainerRestrictionsTarget" -> return KnoxContainerRestrictionsTarget()
            "KnoxExchangeTarget" -> return KnoxExchangeTarget(obj["email"].asString)
            "KnoxKioskTarget" -> return KnoxKioskTarget()
            "AppConfigTarget" -> return AppConfigTarget(obj["uid"].asString, obj["container"].asBoolean)
            "OwnerDeviceRestrictionsTarget" -> return OwnerDeviceRestrictionsTarget()
            "KnoxDeviceRestrictionsTarget" -> return KnoxDeviceRestrictionsTarget()
            "MonitorConfigTarget" -> return MonitorConfigTarget()
            "KnoxContainerPasswordPoliciesTarget" -> return KnoxContainerPasswordPoliciesTarget()
            "AppRuleTarget" -> return AppRuleTarget(obj["uid"].asString, obj["container"].asBoolean)
            "TrustedCertificateTarget" -> return TrustedCertificateTarget(obj["id"]?.asInt ?: -1)
            "OwnerKioskTarget" -> return OwnerKioskTarget()
            "KnoxDateTimeTarget" -> return KnoxDateTimeTarget()
            "DevicePasswordPoliciesTarget" -> return DevicePasswordPoliciesTarget()
            "KioskTarget" -> return KioskTarget()
            else -> throw DeserializationException("Unknown serialized type: $serializedType")
        }
    }

    /**
     * An expression when with no else, so the compiler demands a branch for every subclass of the
     * sealed hierarchy. A new target fails to build until it is named here, while deserialize has
     * an else and must be extended by hand with the same string.
     */
    private fun serializedType(target: AssignableTarget) =
        when (target) {
            is WifiTarget -> "WifiTarget"

            is KioskTarget -> "KioskTarget"
            is AppConfigTarget -> "AppConfigTarget"
            is AppRuleTarget -> "AppRuleTarget"
            is ClientCertificateTarget -> "ClientCertificateTarget"
            is DevicePasswordPoliciesTarget -> "DevicePasswordPoliciesTarget"
            is KavTarget -> "KavTarget"
            is KnoxApnTarget -> "KnoxApnTarget"
            is KnoxContainerPasswordPoliciesTarget -> "KnoxContainerPasswordPoliciesTarget"
            is KnoxContainerRestrictionsTarget -> "KnoxContainerRestrictionsTarget"
            is KnoxDateTimeTarget -> "KnoxDateTimeTarget"
            is KnoxDeviceRestrictionsTarget -> "KnoxDeviceRestrictionsTarget"
            is KnoxExchangeTarget -> "KnoxExchangeTarget"
            is KnoxKioskTarget -> "KnoxKioskTarget"
            is LocationTarget -> "LocationTarget"
            is MonitorConfigTarget -> "MonitorConfigTarget"
            is NetworkRestrictionsTarget -> "NetworkRestrictionsTarget"
            is OtaUpdatePolicyTarget -> "OtaUpdatePolicyTarget"
            is ShortcutTarget -> "ShortcutTarget"
            is TrustedCertificateTarget -> "TrustedCertificateTarget"
            is OwnerDeviceRestrictionsTarget -> "OwnerDeviceRestrictionsTarget"
            is OwnerKioskTarget -> "OwnerKioskTarget"
        }

    override fun serialize(
        src: AssignableTarget,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement {
        val obj = JsonObject()
        // Added before any branch so that the early returns below still carry the type name.
        obj.add("serializedType", context.serialize(serializedType(src)))
        // A statement without else: targets matching no branch get serializedType and nothing
        // more.
        when (src) {
            is ProfileTarget -> {
                when (src) {
                    is KnoxExchangeTarget -> obj.add("email", context.serialize(src.email))
                    is WifiTarget -> obj.add("ssid", context.serialize(src.ssid))
                    is TrustedCertificateTarget -> {
                        // -1 is the value deserialize fills in for a missing id, so it is omitted
                        // instead of written; returning here gives the same object the final
                        // return would.
                        if (src.id == -1) {
                            return obj
                        }
                        obj.add("id", context.serialize(src.id))
                    }
                    is ShortcutTarget -> {
                        if (src.id == -1) {
                            return obj
                        }
                        obj.add("id", context.serialize(src.id))
                    }
                    is ClientCertificateTarget -> {
                        if (src.id == -1) {
                            return obj
                        }
                        obj.add("id", context.serialize(src.id))
                    }
                    else -> {
                    }
                }
            }
            is AppConfigTarget -> {
                // Reached only by targets outside ProfileTarget, since any ProfileTarget already
                // took the first branch.
                obj.add("uid", context.serialize(src.uid))
                obj.add("container", context.serialize(src.container))
            }
            is AppRuleTarget -> {
                obj.add("uid", context.serialize(src.uid))
                obj.add("container", context.serialize(src.container))
            }
        }
        return obj
    }
}
