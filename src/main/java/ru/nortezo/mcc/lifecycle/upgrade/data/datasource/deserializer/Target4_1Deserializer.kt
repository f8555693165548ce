/*
 * Maps one JSON target object to an AssignableTarget in two steps. First the "type" field is read
 * as a LegacyTargetType; for PROFILE, the "profileType" id then selects the concrete class. Most
 * branches write a "serializedType" property naming the target class into the incoming JsonObject,
 * then ask the Gson context to deserialize it as that class. Those classes are therefore built by
 * whatever the same Gson instance has registered for them. App rules are the only case built
 * directly here, from "uid" and "container". Failures in finding the profile type are rethrown as
 * DeserializationException.
 */
package ru.nortezo.mcc.lifecycle.upgrade.data.datasource.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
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
import ru.nortezo.mcc.assignables.model.entity.OwnerDeviceRestrictionsTarget
import ru.nortezo.mcc.assignables.model.entity.OwnerKioskTarget
import ru.nortezo.mcc.assignables.model.entity.ProfileType
import ru.nortezo.mcc.assignables.model.entity.ShortcutTarget
import ru.nortezo.mcc.assignables.model.entity.WifiTarget
import ru.nortezo.mcc.common.DeserializationException
import unnamed.getRequiredElement

@Suppress("UNUSED_PARAMETER")
class Target4_1Deserializer : JsonDeserializer<AssignableTarget> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AssignableTarget {
        val obj = json.asJsonObject
        // The value is read through the context, so Gson's enum handling decides how the "type"
        // string maps to PROFILE, APP_CONFIG or APP_RULE.
        val rootType = context.deserialize<LegacyTargetType>(obj["type"], LegacyTargetType::class.java)
        return when (rootType) {
            LegacyTargetType.PROFILE -> {
                // Thirteen profile types have a target class. Any other ProfileType throws
                // DeserializationException.
                when (getProfileType(obj)) {
                    // Each serializedType string equals the simple name of the class passed
                    // alongside it. A new case needs both to match the same way.
                    ProfileType.MONITOR_CONFIG ->
                        context.deserialize<AssignableTarget>(
                            withType(obj, "MonitorConfigTarget"),
                            MonitorConfigTarget::class.java
                        )
                    ProfileType.PASSWORD_POLICIES_DEVICE ->
                        context.deserialize<AssignableTarget>(
                            withType(obj, "DevicePasswordPoliciesTarget"),
                            DevicePasswordPoliciesTarget::class.java
                        )
                    ProfileType.RESTRICTIONS_DEVICE_OWNER ->
                        context.deserialize<AssignableTarget>(
                            withType(obj, "OwnerDeviceRestrictionsTarget"),
                            OwnerDeviceRestrictionsTarget::class.java
                        )
                    ProfileType.RESTRICTIONS_DEVICE_KNOX ->
                        context.deserialize<AssignableTarget>(
                            withType(obj, "KnoxDeviceRestrictionsTarget"),
                            KnoxDeviceRestrictionsTarget::class.java
                        )
                    ProfileType.PASSWORD_POLICIES_CONTAINER_KNOX ->
                        context.deserialize<AssignableTarget>(
                            withType(obj, "KnoxContainerPasswordPoliciesTarget"),
                            KnoxContainerPasswordPoliciesTarget::class.java
                        )
                    ProfileType.RESTRICTIONS_CONTAINER_KNOX ->
                        context.deserialize<AssignableTarget>(
                            withType(obj, "KnoxContainerRestrictionsTarget"),
                            KnoxContainerRestrictionsTarget::class.java
                        )
                    ProfileType.KIOSK_OWNER ->
                        context.deserialize<AssignableTarget>(
                            withType(obj, "OwnerKioskTarget"),
                            OwnerKioskTarget::class.java
                        )
                    ProfileType.KIOSK_KNOX ->
                        context.deserialize<AssignableTarget>(
                            withType(obj, "KnoxKioskTarget"),
                            KnoxKioskTarget::class.java
                        )
                    // Unlike the 4.0 reader, the exchange target is built from the JSON by the
                    // context rather than with a fixed value.
                    ProfileType.EXCHANGE_CONTAINER_KNOX ->
                        context.deserialize<AssignableTarget>(
                            withType(obj, "KnoxExchangeTarget"),
                            KnoxExchangeTarget::class.java
                        )
                    ProfileType.APN_KNOX ->
                        context.deserialize<AssignableTarget>(
                            withType(obj, "KnoxApnTarget"),
                            KnoxApnTarget::class.java
                        )
                    ProfileType.DATE_TIME_KNOX ->
                        context.deserialize<AssignableTarget>(
                            withType(obj, "KnoxDateTimeTarget"),
                            KnoxDateTimeTarget::class.java
                        )
                    ProfileType.WIFI ->
                        context.deserialize<AssignableTarget>(
                            withType(obj, "WifiTarget"),
                            WifiTarget::class.java
                        )
                    ProfileType.SHORTCUT ->
                        context.deserialize<AssignableTarget>(
                            withType(obj, "ShortcutTarget"),
                            ShortcutTarget::class.java
                        )
                    else -> throw DeserializationException("Unknown target")
                }
            }
            // App configs skip the profile lookup and go straight to AppConfigTarget through the
            // context.
            LegacyTargetType.APP_CONFIG ->
                context.deserialize<AssignableTarget>(
                    withType(obj, "AppConfigTarget"),
                    AppConfigTarget::class.java
                )
            // "container" must be a JSON boolean. App rule targets get no serializedType property,
            // since they are not passed through the context.
            LegacyTargetType.APP_RULE ->
                AppRuleTarget(obj.getRequiredElement("uid").asString, obj.getRequiredElement("container").asBoolean)
        }
    }

    /**
     * The DeserializationException is created before the lookup but thrown only if the lookup
     * fails. Whatever the lookup threw becomes its cause, whether that came from a missing
     * "profileType" or from first finding no matching id.
     */
    private fun getProfileType(obj: JsonObject): ProfileType =
        lazy { DeserializationException() }.value.let {
            try {
                ProfileType.values().first {
                    it.id == obj.getRequiredElement("profileType").asString
                }
            } catch (e: Throwable) {
                // initCause returns the same exception, so the object thrown is the one created
                // above, with e attached as its cause.
                throw it.initCause(e)
            }
        }

    /**
     * Mutates and returns the very object passed in, so the caller's JsonObject keeps the added
     * property afterwards. addProperty replaces any existing "serializedType" value.
     */
    private fun withType(obj: JsonObject, serializedType: String) =
        obj.also { it.addProperty("serializedType", serializedType) }
}
