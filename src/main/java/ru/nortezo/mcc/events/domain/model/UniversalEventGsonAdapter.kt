/*
 * Converts between the UniversalEvent hierarchy and Gson JSON trees in both directions, using a
 * string discriminator stored under the serializedType key. Reading switches on that string to
 * build the matching event. Scalar members are read directly, while nested structures go to the
 * Gson context, parsePolicyValue or parseObjectList. Writing first stamps the discriminator and
 * the common header members, then adds the members of the concrete event under the same keys that
 * reading expects. The names returned by getSerializedType must match branch labels in deserialize
 * for a written event to be read back. Several legacy and alias names are accepted on read but
 * never produced on write.
 */
package ru.nortezo.mcc.events.domain.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ru.nortezo.mcc.common.DeserializationException
import ru.nortezo.mcc.events.domain.model.data.AppAttributesData
import ru.nortezo.mcc.events.domain.model.data.AppAttributesFullData
import ru.nortezo.mcc.events.domain.model.data.AppAttributesKavFullData
import ru.nortezo.mcc.events.domain.model.data.AppAttributesListItem
import ru.nortezo.mcc.events.domain.model.data.AppConfigAttributesData
import ru.nortezo.mcc.events.domain.model.data.AppRuleAttributesData
import ru.nortezo.mcc.events.domain.model.data.AssignableAttributesData
import ru.nortezo.mcc.events.domain.model.data.DeviceInfoData
import ru.nortezo.mcc.events.domain.model.data.ProfileAttributesData
import ru.nortezo.mcc.location.domain.model.LocationProvider

import unnamed.parseObjectList
import unnamed.getOptionalElement
import unnamed.parsePolicyValue

/**
 * Implements both directions for UniversalEvent and keeps no instance state. The only value the
 * methods share is the discriminator key in the companion object, so a single instance can serve
 * any number of calls.
 */
class UniversalEventGsonAdapter : JsonDeserializer<UniversalEvent>, JsonSerializer<UniversalEvent> {

    /**
     * Builds one concrete event from a JSON object. Every constructor receives the optional
     * eventUuid as its last argument. Required members are read with obj.get followed by asInt,
     * asString, asBoolean, asLong or asDouble, so an absent key gives a null element and the
     * conversion throws, as does a member of the wrong JSON kind. Nested objects go through
     * context.deserialize with an explicit class, and that choice differs by event. Install,
     * enable, disable and install-to-container events expect AppAttributesFullData, and Kav
     * installs expect AppAttributesKavFullData. Error, uninstall and APK download events expect
     * AppAttributesData. Screen-lock lists use a TypeToken so the generic List<String> type
     * reaches Gson.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): UniversalEvent {
        // asJsonObject throws IllegalStateException when the root is an array, a primitive or JSON
        // null, so only objects are accepted.
        val obj = json.asJsonObject
        // Optional members are handled in three ways. event_uuid, and provider for location
        // events, go through getOptionalElement with safe calls, so their absence leaves null. The
        // nullable Kav fields file_path, app_uid and threat_name wrap asString in runCatching, so
        // an absent key or a JSON null becomes null instead of an exception. For example, a threat
        // with "file_path": null yields file_path = null. Every other member is required.
        val eventUuid = obj.getOptionalElement("event_uuid")?.asString
        // The discriminator is mandatory: without serializedType, obj.get returns null and
        // asString throws before any branch is tried. A present but unlisted name reaches the else
        // branch and raises DeserializationException with the offending name in the message.
        val serializedType = obj.get(SERIALIZED_TYPE_KEY).asString
        // Labels are distinct strings, so branch order does not matter. The VPN names and the
        // plain EventDeviceInfo name all collapse to the EventStub object, which getSerializedType
        // writes back as EventStub, so those names are lost on a round trip. EventAppEnable and
        // EventAppDisable are aliases that build the V2 classes and are written back with the V2
        // suffix. The eight EventDeviceInfoPartN names all build EventDeviceInfo, and they differ
        // only in the DeviceInfoData subclass chosen for data. For example, EventDeviceInfoPart2
        // with part 2 yields EventDeviceInfo(2, Part2 data); part is read on its own and is not
        // compared with the name.
        return when (serializedType) {
            "EventStub" -> EventStub
            "EventVpnEnabled" -> EventStub
            "EventVpnDisabled" -> EventStub
            "EventVpnKeysInstalled" -> EventStub
            "EventVpnKeysInstallError" -> EventStub
            "EventVpnError" -> EventStub
            "EventDeviceInfo" -> EventStub

            "EventRootDetected" -> EventRootDetected(
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventKnoxLicenseActivation" -> EventKnoxLicenseActivation(eventUuid)
            "EventKnoxLicenseActivationError" -> EventKnoxLicenseActivationError(
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventKnoxLicenseValidationError" -> EventKnoxLicenseValidationError(
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventContainerCreate" -> EventContainerCreate(
                context.deserialize(obj.get("container_type"), ContainerType::class.java),
                eventUuid
            )
            "EventContainerCreateError" -> EventContainerCreateError(
                context.deserialize(obj.get("container_type"), ContainerType::class.java),
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventContainerDelete" -> EventContainerDelete(eventUuid)
            "EventPasswordTokenChanged" -> EventPasswordTokenChanged(
                obj.get("container").asBoolean,
                obj.get("token").asString,
                eventUuid
            )

            "EventProfileInstalled" -> EventProfileInstalled(
                context.deserialize(obj.get("profile"), ProfileAttributesData::class.java),
                obj.get("substitutions_version").asInt,
                eventUuid
            )
            "EventProfileInstallError" -> EventProfileInstallError(
                context.deserialize(obj.get("profile"), ProfileAttributesData::class.java),
                obj.get("substitutions_version").asInt,
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventProfileRemoved" -> EventProfileRemoved(
                context.deserialize(obj.get("profile"), ProfileAttributesData::class.java),
                eventUuid
            )
            "EventProfileRemoveError" -> EventProfileRemoveError(
                context.deserialize(obj.get("profile"), ProfileAttributesData::class.java),
                obj.get("substitutions_version").asInt,
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventProfilePolicySubstituteError" -> EventProfilePolicySubstituteError(
                context.deserialize(obj.get("profile"), ProfileAttributesData::class.java),
                obj.get("substitutions_version").asInt,
                obj.get("substitution_key").asString,
                obj.get("policy_name").asString,
                parsePolicyValue(obj.get("policy_name").asString, obj.get("policy_value")),
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventPolicyInstallError" -> EventPolicyInstallError(
                obj.get("substitutions_version").asInt,
                obj.get("profile_type").asString,
                obj.get("policy_name").asString,
                parsePolicyValue(obj.get("policy_name").asString, obj.get("policy_value")),
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )

            "EventAppConfigInstalled" -> EventAppConfigInstalled(
                context.deserialize(obj.get("application_configuration_version"), AppConfigAttributesData::class.java),
                obj.get("substitutions_version").asInt,
                eventUuid
            )
            "EventAppConfigInstallError" -> EventAppConfigInstallError(
                context.deserialize(obj.get("application_configuration_version"), AppConfigAttributesData::class.java),
                obj.get("substitutions_version").asInt,
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventAppConfigRemoved" -> EventAppConfigRemoved(
                context.deserialize(obj.get("application_configuration_version"), AppConfigAttributesData::class.java),
                eventUuid
            )
            "EventAppConfigRemoveError" -> EventAppConfigRemoveError(
                context.deserialize(obj.get("application_configuration_version"), AppConfigAttributesData::class.java),
                obj.get("substitutions_version").asInt,
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventAppConfigPolicySubstituteError" -> EventAppConfigPolicySubstituteError(
                context.deserialize(obj.get("application_configuration_version"), AppConfigAttributesData::class.java),
                obj.get("substitutions_version").asInt,
                obj.get("substitution_key").asString,
                obj.get("application_setting_key").asString,
                parsePolicyValue(obj.get("application_setting_key").asString, obj.get("application_setting_value")),
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )

            "EventAppRuleInstalled" -> EventAppRuleInstalled(
                context.deserialize(obj.get("app_rule"), AppRuleAttributesData::class.java),
                eventUuid
            )
            "EventAppRuleInstallError" -> EventAppRuleInstallError(
                context.deserialize(obj.get("app_rule"), AppRuleAttributesData::class.java),
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventAppRuleRemoved" -> EventAppRuleRemoved(
                context.deserialize(obj.get("app_rule"), AppRuleAttributesData::class.java),
                eventUuid
            )
            "EventAppRuleRemoveError" -> EventAppRuleRemoveError(
                context.deserialize(obj.get("app_rule"), AppRuleAttributesData::class.java),
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventAppInstall" -> EventAppInstall(
                context.deserialize(obj.get("app"), AppAttributesFullData::class.java),
                eventUuid
            )
            "EventAppInstallError" -> EventAppInstallError(
                context.deserialize(obj.get("app"), AppAttributesData::class.java),
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventAppUninstall" -> EventAppUninstall(
                context.deserialize(obj.get("app"), AppAttributesData::class.java),
                eventUuid
            )
            "EventAppUninstallError" -> EventAppUninstallError(
                context.deserialize(obj.get("app"), AppAttributesData::class.java),
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventAppEnable", "EventAppEnableV2" -> EventAppEnableV2(
                context.deserialize(obj.get("app"), AppAttributesFullData::class.java),
                eventUuid
            )
            "EventAppDisable", "EventAppDisableV2" -> EventAppDisableV2(
                context.deserialize(obj.get("app"), AppAttributesFullData::class.java),
                eventUuid
            )
            "EventAppEnableV3" -> EventAppEnableV3(
                context.deserialize(obj.get("app"), AppAttributesFullData::class.java),
                obj.get("container").asBoolean,
                eventUuid
            )
            "EventAppDisableV3" -> EventAppDisableV3(
                context.deserialize(obj.get("app"), AppAttributesFullData::class.java),
                obj.get("container").asBoolean,
                eventUuid
            )
            "EventAppInstallToContainer" -> EventAppInstallToContainer(
                context.deserialize(obj.get("app"), AppAttributesFullData::class.java),
                eventUuid
            )
            "EventAppInstallToContainerError" -> EventAppInstallToContainerError(
                context.deserialize(obj.get("app"), AppAttributesData::class.java),
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventAppUninstallFromContainer" -> EventAppUninstallFromContainer(
                context.deserialize(obj.get("app"), AppAttributesData::class.java),
                eventUuid
            )
            "EventAppUninstallFromContainerError" -> EventAppUninstallFromContainerError(
                context.deserialize(obj.get("app"), AppAttributesData::class.java),
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventAppList" -> EventAppList(
                obj.get("container").asBoolean,
                parseObjectList(obj, "apps", AppAttributesListItem::class.java),
                eventUuid
            )
            "EventApkDownloadError" -> EventApkDownloadError(
                context.deserialize(obj.get("app"), AppAttributesData::class.java),
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventApkDownloadStarted" -> EventApkDownloadStarted(
                context.deserialize(obj.get("app"), AppAttributesData::class.java),
                eventUuid
            )
            "EventIpAddress" -> EventIpAddress(
                obj.get("network_type").asString,
                obj.get("ip_address").asString,
                eventUuid
            )
            "EventAssignableApplyInProgress" -> EventAssignableApplyInProgress(
                context.deserialize(obj.get("assignment_entity"), AssignableAttributesData::class.java),
                obj.get("substitutions_version").asInt,
                eventUuid
            )
            "EventKioskAppStartError" -> EventKioskAppStartError(
                obj.get("app_uid").asString,
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventSynchronizationError" -> EventSynchronizationError(
                obj.get("container").asBoolean,
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventSimDetectionError" -> EventSimDetectionError(
                obj.get("error_code").asInt,
                obj.get("error_details").asString,
                eventUuid
            )
            "EventTimeChanged" -> EventTimeChanged(
                obj.get("datetime_old").asString,
                obj.get("datetime_new").asString,
                eventUuid
            )
            "EventDeviceInfoPart1" -> EventDeviceInfo(
                obj.get("part").asInt,
                context.deserialize(obj.get("data"), DeviceInfoData.Part1::class.java),
                eventUuid
            )
            "EventDeviceInfoPart2" -> EventDeviceInfo(
                obj.get("part").asInt,
                context.deserialize(obj.get("data"), DeviceInfoData.Part2::class.java),
                eventUuid
            )
            "EventDeviceInfoPart3" -> EventDeviceInfo(
                obj.get("part").asInt,
                context.deserialize(obj.get("data"), DeviceInfoData.Part3::class.java),
                eventUuid
            )
            "EventDeviceInfoPart4" -> EventDeviceInfo(
                obj.get("part").asInt,
                context.deserialize(obj.get("data"), DeviceInfoData.Part4::class.java),
                eventUuid
            )
            "EventDeviceInfoPart5" -> EventDeviceInfo(
                obj.get("part").asInt,
                context.deserialize(obj.get("data"), DeviceInfoData.Part5::class.java),
                eventUuid
            )
            "EventDeviceInfoPart6" -> EventDeviceInfo(
                obj.get("part").asInt,
                context.deserialize(obj.get("data"), DeviceInfoData.Part6::class.java),
                eventUuid
            )
            "EventDeviceInfoPart7" -> EventDeviceInfo(
                obj.get("part").asInt,
                context.deserialize(obj.get("data"), DeviceInfoData.Part7::class.java),
                eventUuid
            )
            "EventDeviceInfoPart8" -> EventDeviceInfo(
                obj.get("part").asInt,
                context.deserialize(obj.get("data"), DeviceInfoData.Part8::class.java),
                eventUuid
            )
            "EventKavAppInstall" -> EventKavAppInstall(
                context.deserialize(obj.get("app"), AppAttributesKavFullData::class.java),
                eventUuid
            )
            "EventKavAppInstallToContainer" -> EventKavAppInstallToContainer(
                context.deserialize(obj.get("app"), AppAttributesKavFullData::class.java),
                eventUuid
            )
            "EventKavError" -> EventKavError(
                error_code = obj.get("error_code").asInt,
                error_details = obj.get("error_details").asString,
                event_uuid = eventUuid
            )
            "EventKavThreat" -> EventKavThreat(
                object_type = obj.get("object_type").asString,
                file_path = obj.get("file_path").let { runCatching { it.asString }.getOrNull() },
                app_uid = obj.get("app_uid").let { runCatching { it.asString }.getOrNull() },
                app_admin = obj.get("app_admin").asBoolean,
                app_in_container = obj.get("app_in_container").asBoolean,
                threat_name = obj.get("threat_name").let { runCatching { it.asString }.getOrNull() },
                threat_type = obj.get("threat_type").asString,
                security_level = obj.get("security_level").asString,
                event_uuid = eventUuid
            )
            "EventKavThreatRemoved" -> EventKavThreatRemoved(
                object_type = obj.get("object_type").asString,
                file_path = obj.get("file_path").let { runCatching { it.asString }.getOrNull() },
                app_uid = obj.get("app_uid").let { runCatching { it.asString }.getOrNull() },
                app_admin = obj.get("app_admin").asBoolean,
                app_in_container = obj.get("app_in_container").asBoolean,
                threat_name = obj.get("threat_name").let { runCatching { it.asString }.getOrNull() },
                threat_type = obj.get("threat_type").asString,
                security_level = obj.get("security_level").asString,
                event_uuid = eventUuid
            )
            "EventKavStatus" -> EventKavStatus(
                protect_status = obj.get("protect_status").asString,
                event_uuid = eventUuid
            )
            "EventFcmTokenChanged" -> EventFcmTokenChanged(
                token = obj.get("token").asString,
                event_uuid = eventUuid
            )
            "EventFirstSimAsCorporateRegistered" -> EventFirstSimAsCorporateRegistered(
                iccid = obj.get("iccid").asString,
                imsi = obj.get("imsi").asString,
                event_uuid = eventUuid
            )
            "EventServerConnectionError" -> EventServerConnectionError(
                server_type = deserializeServerType(obj.get("server_type"), context),
                server_url = obj.get("server_url").asString,
                error_code = obj.get("error_code").asInt,
                error_details = obj.get("error_details").asString,
                event_uuid = eventUuid
            )
            "EventLocationDiscovered" -> EventLocationDiscovered(
                time = obj["time"].asLong,
                time_zone_minutes = obj["time_zone_minutes"].asInt,
                horizontal_accuracy_meters = obj["horizontal_accuracy_meters"].asInt,
                latitude = obj["latitude"].asDouble,
                longitude = obj["longitude"].asDouble,
                provider = obj.getOptionalElement("provider")?.asString?.let { LocationProvider.valueOf(it) },
                event_uuid = eventUuid
            )
            "EventLocationSettingsCheckError" -> EventLocationSettingsCheckError(
                error_code = obj["error_code"].asInt,
                error_details = obj["error_details"].asString,
                event_uuid = eventUuid
            )
            "EventLocationAlwaysOnError" -> EventLocationAlwaysOnError(
                error_code = obj["error_code"].asInt,
                error_details = obj["error_details"].asString,
                event_uuid = eventUuid
            )
            "EventScreenLocked" -> EventScreenLocked(
                context.deserialize(obj["locked_by"], object : TypeToken<List<String>>() {}.type),
                eventUuid
            )
            "EventScreenUnlocked" -> EventScreenUnlocked(eventUuid)

            else -> throw DeserializationException("Unknown serialized type: $serializedType")
        }
    }

    private fun deserializeServerType(element: JsonElement, context: JsonDeserializationContext): EventServerType {
        // Collects the constant names exactly as Enum.name returns them, so the membership test
        // below is case-sensitive.
        val mTypeValues = EventServerType.values().map { it.name }
        // Throws when server_type is absent or is a JSON object. A JSON number is returned as its
        // text and will then usually miss the name list.
        val serverTypeName = element.asString
        // The isNullOrEmpty test only changes the outcome for an enum without constants. Otherwise
        // the path depends solely on whether the string is an exact constant name.
        return if (mTypeValues.isNullOrEmpty() || !mTypeValues.contains(serverTypeName))
            // Fallback path: the original element, not the extracted string, is passed so Gson
            // sees the same JSON it would see without this helper.
            context.deserialize(element, EventServerType::class.java) else
            EventServerType.valueOf(serverTypeName)
    }

    /**
     * Writes an event as one flat JSON object: header members first, then the concrete event's
     * members under the keys deserialize reads. Scalars use addProperty, which with Gson stores a
     * JSON null when the value is null. Nested objects, enums, lists and policy values use
     * context.serialize, so any adapters registered for those types apply and the members written
     * follow the runtime class of each value.
     */
    override fun serialize(src: UniversalEvent, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // A new object is built on every call, and nothing is reused between events.
        val obj = JsonObject()
        // The discriminator goes first. It is the only member deserialize needs in order to choose
        // a branch.
        obj.addProperty(SERIALIZED_TYPE_KEY, src.getSerializedType())
        // event_format_version and event_code are written for every event, but the constructors
        // used in deserialize take neither, so on reading both come from the event class itself
        // rather than from the JSON.
        obj.addProperty("event_format_version", src.event_format_version)
        obj.addProperty("event_code", src.event_code)
        // Written even when the event has no uuid, in which case the member holds a JSON null.
        obj.addProperty("event_uuid", src.event_uuid)
        // Empty branches cover events whose only data is the header. The branch set mirrors
        // getSerializedType, and a class missing here would still be written, but with header
        // members only.
        when (src) {
            is EventStub -> { /* no-op */ }
            is EventRootDetected -> {
                // The error_code and error_details pair is written as a number and a string and
                // read back with asInt and asString. The same pair recurs in every error event
                // below, with the same keys.
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventKnoxLicenseActivation -> { /* no-op */ }
            is EventKnoxLicenseActivationError -> {
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventKnoxLicenseValidationError -> {
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventContainerCreate -> obj.add("container_type", context.serialize(src.container_type))
            is EventContainerCreateError -> {
                // container_type goes through context.serialize, matching context.deserialize with
                // ContainerType on read, so both directions rely on Gson's handling of that type.
                obj.add("container_type", context.serialize(src.container_type))
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventContainerDelete -> { /* no-op */ }
            is EventPasswordTokenChanged -> {
                // Unlike most events, token and container go through context.serialize rather than
                // addProperty. With Gson's built-in adapters a String and a Boolean still become
                // plain primitives, which deserialize reads with asString and asBoolean.
                obj.add("token", context.serialize(src.token))
                obj.add("container", context.serialize(src.container))
            }

            is EventProfileInstalled -> {
                // The profile is written as a nested object and rebuilt as ProfileAttributesData
                // on read. It is required there, together with substitutions_version for every
                // profile event except EventProfileRemoved.
                obj.add("profile", context.serialize(src.profile))
                obj.addProperty("substitutions_version", src.substitutions_version)
            }
            is EventProfileInstallError -> {
                obj.add("profile", context.serialize(src.profile))
                obj.addProperty("substitutions_version", src.substitutions_version)
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventProfileRemoved -> obj.add("profile", context.serialize(src.profile))
            is EventProfileRemoveError -> {
                obj.add("profile", context.serialize(src.profile))
                obj.addProperty("substitutions_version", src.substitutions_version)
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventProfilePolicySubstituteError -> {
                obj.add("profile", context.serialize(src.profile))
                obj.addProperty("substitutions_version", src.substitutions_version)
                obj.addProperty("substitution_key", src.substitution_key)
                obj.addProperty("policy_name", src.policy_name)
                // policy_value is kept as an arbitrary JSON tree. On read, the raw element is
                // passed together with policy_name to parsePolicyValue, so the name written just
                // above is what lets the value be interpreted again.
                obj.add("policy_value", context.serialize(src.policy_value))
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventPolicyInstallError -> {
                obj.addProperty("substitutions_version", src.substitutions_version)
                // This event carries no profile object; profile_type is a plain string, required
                // on read.
                obj.addProperty("profile_type", src.profile_type)
                obj.addProperty("policy_name", src.policy_name)
                obj.add("policy_value", context.serialize(src.policy_value))
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }

            is EventAppConfigInstalled -> {
                // This key holds a nested object, which deserialize rebuilds as
                // AppConfigAttributesData; every app-config event uses the same key.
                obj.add("application_configuration_version", context.serialize(src.application_configuration_version))
                obj.addProperty("substitutions_version", src.substitutions_version)
            }
            is EventAppConfigInstallError -> {
                obj.add("application_configuration_version", context.serialize(src.application_configuration_version))
                obj.addProperty("substitutions_version", src.substitutions_version)
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventAppConfigRemoved -> obj.add("application_configuration_version", context.serialize(src.application_configuration_version))
            is EventAppConfigRemoveError -> {
                obj.add("application_configuration_version", context.serialize(src.application_configuration_version))
                obj.addProperty("substitutions_version", src.substitutions_version)
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventAppConfigPolicySubstituteError -> {
                obj.add("application_configuration_version", context.serialize(src.application_configuration_version))
                obj.addProperty("substitutions_version", src.substitutions_version)
                obj.addProperty("substitution_key", src.substitution_key)
                obj.addProperty("application_setting_key", src.application_setting_key)
                // Mirrors policy_value: on read, application_setting_value is passed to
                // parsePolicyValue along with application_setting_key, so both keys must be
                // present.
                obj.add("application_setting_value", context.serialize(src.application_setting_value))
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }

            is EventAppRuleInstalled -> obj.add("app_rule", context.serialize(src.app_rule))
            is EventAppRuleInstallError -> {
                // app_rule is a nested object rebuilt as AppRuleAttributesData for all four
                // app-rule events.
                obj.add("app_rule", context.serialize(src.app_rule))
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventAppRuleRemoved -> obj.add("app_rule", context.serialize(src.app_rule))
            is EventAppRuleRemoveError -> {
                obj.add("app_rule", context.serialize(src.app_rule))
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventAppInstall -> obj.add("app", context.serialize(src.app))
            is EventAppInstallError -> {
                // context.serialize writes app with its runtime class, while deserialize rebuilds
                // AppAttributesData for this event. Members present only in a richer runtime class
                // are therefore ignored or rejected on read, depending on Gson's handling of
                // unknown fields.
                obj.add("app", context.serialize(src.app))
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventAppUninstall -> obj.add("app", context.serialize(src.app))
            is EventAppUninstallError -> {
                obj.add("app", context.serialize(src.app))
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventAppEnableV3 -> {
                // The V3 classes add the container flag that V2 lacks. deserialize requires it for
                // V3 and never reads it for V2 or the unsuffixed aliases.
                obj.add("app", context.serialize(src.app))
                obj.addProperty("container", src.container)
            }
            is EventAppDisableV3 -> {
                obj.add("app", context.serialize(src.app))
                obj.addProperty("container", src.container)
            }
            is EventAppEnableV2 -> obj.add("app", context.serialize(src.app))
            is EventAppDisableV2 -> obj.add("app", context.serialize(src.app))
            is EventAppInstallToContainer -> obj.add("app", context.serialize(src.app))
            is EventAppInstallToContainerError -> {
                obj.add("app", context.serialize(src.app))
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventAppUninstallFromContainer -> obj.add("app", context.serialize(src.app))
            is EventAppUninstallFromContainerError -> {
                obj.add("app", context.serialize(src.app))
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventApkDownloadError -> {
                obj.add("app", context.serialize(src.app))
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventApkDownloadStarted -> obj.add("app", context.serialize(src.app))
            is EventAppList -> {
                // The list is written in one call, while deserialize reads it back through
                // parseObjectList with AppAttributesListItem as the element class.
                obj.addProperty("container", src.container)
                obj.add("apps", context.serialize(src.apps))
            }
            is EventIpAddress -> {
                obj.addProperty("network_type", src.network_type)
                obj.addProperty("ip_address", src.ip_address)
            }
            is EventAssignableApplyInProgress -> {
                // assignment_entity is rebuilt as AssignableAttributesData, and
                // substitutions_version is required on read.
                obj.add("assignment_entity", context.serialize(src.assignment_entity))
                obj.addProperty("substitutions_version", src.substitutions_version)
            }
            is EventKioskAppStartError -> {
                // app_uid is required here, unlike in the Kav threat events, where a null or
                // absent value is tolerated.
                obj.addProperty("app_uid", src.app_uid)
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventSynchronizationError -> {
                // The container flag is required on read for this event and is passed through
                // unchanged.
                obj.addProperty("container", src.container)
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventSimDetectionError -> {
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventTimeChanged -> {
                // Both timestamps are copied as plain strings; neither direction parses or checks
                // their format.
                obj.addProperty("datetime_old", src.datetime_old)
                obj.addProperty("datetime_new", src.datetime_new)
            }
            is EventDeviceInfo -> {
                // part is written from the field, independent of the discriminator that
                // getSerializedType derives from data. For example, Part3 data with part 3 gives
                // serializedType EventDeviceInfoPart3 and "part": 3.
                obj.addProperty("part", src.part)
                // data is written with its runtime DeviceInfoData subclass, which is also the
                // class deserialize picks from the PartN name.
                obj.add("data", context.serialize(src.data))
            }
            is EventKavAppInstall -> obj.add("app", context.serialize(src.app))
            is EventKavAppInstallToContainer -> obj.add("app", context.serialize(src.app))
            is EventKavError -> {
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventKavThreat -> {
                obj.addProperty("object_type", src.object_type)
                // file_path, app_uid and threat_name may be null, and addProperty then stores a
                // JSON null. deserialize maps a null or absent member back to null, so these three
                // survive a round trip either way.
                obj.addProperty("file_path", src.file_path)
                obj.addProperty("app_uid", src.app_uid)
                obj.addProperty("app_admin", src.app_admin)
                // The boolean flags and the other string members have no null handling on read;
                // each must be present.
                obj.addProperty("app_in_container", src.app_in_container)
                obj.addProperty("threat_name", src.threat_name)
                obj.addProperty("threat_type", src.threat_type)
                obj.addProperty("security_level", src.security_level)
            }
            is EventKavThreatRemoved -> {
                // Same keys and layout as EventKavThreat, so both events share the read logic
                // shape in deserialize.
                obj.addProperty("object_type", src.object_type)
                obj.addProperty("file_path", src.file_path)
                obj.addProperty("app_uid", src.app_uid)
                obj.addProperty("app_admin", src.app_admin)
                obj.addProperty("app_in_container", src.app_in_container)
                obj.addProperty("threat_name", src.threat_name)
                obj.addProperty("threat_type", src.threat_type)
                obj.addProperty("security_level", src.security_level)
            }
            is EventKavStatus -> {
                obj.addProperty("protect_status", src.protect_status)
            }
            is EventFcmTokenChanged -> {
                // Written with addProperty and read back with asString, so a null token would be
                // written but fail on read.
                obj.addProperty("token", src.token)
            }
            is EventFirstSimAsCorporateRegistered -> {
                // iccid and imsi are both required on read and copied as plain strings.
                obj.addProperty("iccid", src.iccid)
                obj.addProperty("imsi", src.imsi)
            }
            is EventServerConnectionError -> {
                // The enum is written by Gson. When Gson writes something other than the constant
                // name, reading goes through the fallback in deserializeServerType instead of
                // valueOf.
                obj.add("server_type", context.serialize(src.server_type))
                obj.addProperty("server_url", src.server_url)
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventLocationDiscovered -> {
                // time is written as a long and read with asLong. The latitude and longitude
                // doubles and the integer accuracy and zone offset follow the same symmetric
                // pattern.
                obj.addProperty("time", src.time)
                obj.addProperty("time_zone_minutes", src.time_zone_minutes)
                obj.addProperty("horizontal_accuracy_meters", src.horizontal_accuracy_meters)
                obj.addProperty("latitude", src.latitude)
                obj.addProperty("longitude", src.longitude)
                // provider is omitted entirely when null rather than written as JSON null. When
                // present, its enum name is read back through LocationProvider.valueOf, which
                // throws for a name with no matching constant.
                src.provider?.name?.let { obj.addProperty("provider", it) }
            }
            is EventLocationSettingsCheckError -> {
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventLocationAlwaysOnError -> {
                obj.addProperty("error_code", src.error_code)
                obj.addProperty("error_details", src.error_details)
            }
            is EventScreenLocked -> obj.add("locked_by", context.serialize(src.locked_by))
            is EventScreenUnlocked -> { /* no-op */ }
        }
        // Returns the populated tree. The settings of the writer that later prints it decide
        // whether JSON null members, such as a missing event_uuid, appear in the text.
        return obj
    }

    /**
     * Maps each concrete event to its discriminator string. As a when expression without else, it
     * compiles only while it covers every subtype of UniversalEvent and of DeviceInfoData, so
     * adding a subtype forces an entry here. Matching branches in deserialize and serialize still
     * have to be added by hand.
     */
    private fun UniversalEvent.getSerializedType(): String = when (this) {
        is EventStub -> "EventStub"
        is EventRootDetected -> "EventRootDetected"
        is EventKnoxLicenseActivation -> "EventKnoxLicenseActivation"
        is EventKnoxLicenseActivationError -> "EventKnoxLicenseActivationError"
        is EventKnoxLicenseValidationError -> "EventKnoxLicenseValidationError"
        is EventContainerCreate -> "EventContainerCreate"
        is EventContainerCreateError -> "EventContainerCreateError"
        is EventContainerDelete -> "EventContainerDelete"
        is EventPasswordTokenChanged -> "EventPasswordTokenChanged"
        is EventProfileInstalled -> "EventProfileInstalled"
        is EventProfileInstallError -> "EventProfileInstallError"
        is EventProfileRemoved -> "EventProfileRemoved"
        is EventProfileRemoveError -> "EventProfileRemoveError"
        is EventProfilePolicySubstituteError -> "EventProfilePolicySubstituteError"
        is EventPolicyInstallError -> "EventPolicyInstallError"
        is EventAppConfigInstalled -> "EventAppConfigInstalled"
        is EventAppConfigInstallError -> "EventAppConfigInstallError"
        is EventAppConfigRemoved -> "EventAppConfigRemoved"
        is EventAppConfigRemoveError -> "EventAppConfigRemoveError"
        is EventAppConfigPolicySubstituteError -> "EventAppConfigPolicySubstituteError"
        is EventAppRuleInstalled -> "EventAppRuleInstalled"
        is EventAppRuleInstallError -> "EventAppRuleInstallError"
        is EventAppRuleRemoved -> "EventAppRuleRemoved"
        is EventAppRuleRemoveError -> "EventAppRuleRemoveError"
        is EventAppInstall -> "EventAppInstall"
        is EventAppInstallError -> "EventAppInstallError"
        is EventAppUninstall -> "EventAppUninstall"
        is EventAppUninstallError -> "EventAppUninstallError"
        is EventAppEnableV3 -> "EventAppEnableV3"
        is EventAppDisableV3 -> "EventAppDisableV3"
        is EventAppEnableV2 -> "EventAppEnableV2"
        is EventAppDisableV2 -> "EventAppDisableV2"
        is EventAppInstallToContainer -> "EventAppInstallToContainer"
        is EventAppInstallToContainerError -> "EventAppInstallToContainerError"
        is EventAppUninstallFromContainer -> "EventAppUninstallFromContainer"
        is EventAppUninstallFromContainerError -> "EventAppUninstallFromContainerError"
        is EventAppList -> "EventAppList"
        is EventApkDownloadError -> "EventApkDownloadError"
        is EventApkDownloadStarted -> "EventApkDownloadStarted"
        is EventIpAddress -> "EventIpAddress"
        is EventAssignableApplyInProgress -> "EventAssignableApplyInProgress"
        is EventKioskAppStartError -> "EventKioskAppStartError"
        is EventSynchronizationError -> "EventSynchronizationError"
        is EventSimDetectionError -> "EventSimDetectionError"
        is EventKavAppInstall -> "EventKavAppInstall"
        is EventKavAppInstallToContainer -> "EventKavAppInstallToContainer"
        is EventKavError -> "EventKavError"
        is EventKavThreat -> "EventKavThreat"
        is EventKavThreatRemoved -> "EventKavThreatRemoved"
        is EventKavStatus -> "EventKavStatus"
        is EventTimeChanged -> "EventTimeChanged"
        is EventDeviceInfo -> when (this.data) {
            is DeviceInfoData.Part1 -> "EventDeviceInfoPart1"
            is DeviceInfoData.Part2 -> "EventDeviceInfoPart2"
            is DeviceInfoData.Part3 -> "EventDeviceInfoPart3"
            is DeviceInfoData.Part4 -> "EventDeviceInfoPart4"
            is DeviceInfoData.Part5 -> "EventDeviceInfoPart5"
            is DeviceInfoData.Part6 -> "EventDeviceInfoPart6"
            is DeviceInfoData.Part7 -> "EventDeviceInfoPart7"
            is DeviceInfoData.Part8 -> "EventDeviceInfoPart8"
        }
        is EventFcmTokenChanged -> "EventFcmTokenChanged"
        is EventFirstSimAsCorporateRegistered -> "EventFirstSimAsCorporateRegistered"
        is EventServerConnectionError -> "EventServerConnectionError"
        is EventLocationDiscovered -> "EventLocationDiscovered"
        is EventLocationSettingsCheckError -> "EventLocationSettingsCheckError"
        is EventLocationAlwaysOnError -> "EventLocationAlwaysOnError"
        is EventScreenLocked -> "EventScreenLocked"
        is EventScreenUnlocked -> "EventScreenUnlocked"
    }

    /**
     * Holds the discriminator key used on both sides of the conversion.
     */
    companion object {
        /**
         * Changing this value makes JSON already written under the previous key unreadable, since
         * deserialize requires the member.
         */
        private const val SERIALIZED_TYPE_KEY = "serializedType"
    }
}
