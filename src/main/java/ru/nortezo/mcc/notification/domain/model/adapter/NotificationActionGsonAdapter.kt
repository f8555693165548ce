/*
 * Converts every NotificationAction variant to and from a flat JSON object for Gson. serialize
 * picks a string tag from the runtime subtype and stores it under "serializedType". For
 * ShortcutRequest and FileRequest only, it also adds the id under that variant's own key.
 * deserialize reads the tag back, rebuilds the matching variant and reads the id from the same
 * key. Both directions share the companion's tags, so the two when blocks must list the same pairs
 * for a round trip to work.
 */
package ru.nortezo.mcc.notification.domain.model.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import ru.nortezo.mcc.common.DeserializationException
import unnamed.NotificationAction

class NotificationActionGsonAdapter : JsonDeserializer<NotificationAction>,
    JsonSerializer<NotificationAction> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): NotificationAction {
        // Gson's asJsonObject throws IllegalStateException when the element is not a JSON object,
        // for example an array or a bare string.
        val jsonObject = json.asJsonObject
        // If the tag key is missing, get returns null and the asString call throws
        // NullPointerException rather than DeserializationException.
        val typeString = jsonObject.get(SERIALIZED_TYPE).asString

        // Tags are compared exactly, case included; any tag not listed below reaches else and
        // fails with the tag in the message.
        return when (typeString) {
            // Only the two id-carrying variants read a second key, and its absence throws
            // NullPointerException just like a missing tag.
            CONTENT_SHORTCUT_REQUEST -> NotificationAction.RequestAction.ShortcutRequest(
                id = jsonObject.get(CONTENT_SHORTCUT_REQUEST_ID).asString,
            )

            CONTENT_FILE_REQUEST -> NotificationAction.RequestAction.FileRequest(
                id = jsonObject.get(CONTENT_FILE_REQUEST_ID).asString,
            )

            CONTENT_LOCATION_SETTINGS_REQUEST -> NotificationAction.RequestAction.LocationSettingsRequest
            CONTENT_SYSTEM_REQUEST -> NotificationAction.RequestAction.SystemRequest
            CONTENT_USER_MANAGED_APP -> NotificationAction.RequestAction.UserManagedAppRequest

            // The prefix tells same-named variants apart: "Content.PermissionsRequest" yields
            // RequestAction.PermissionsRequest, while "Delete.PermissionsRequest" below yields
            // OutcomeAction.PermissionsRequest.
            CONTENT_PERMISSIONS_REQUEST -> NotificationAction.RequestAction.PermissionsRequest
            CONTENT_PASSWORD_CHANGE_REQUEST -> NotificationAction.RequestAction.PasswordChangeRequest
            CONTENT_REQUEST_MONITOR_UNINSTALL -> NotificationAction.RequestAction.RequestMonitorUninstall

            ACTION_CREATE_CONTAINER_REQUEST -> NotificationAction.StateAction.CreateContainerRequest
            ACTION_KPE_ACTIVATE_LICENSE_REQUEST -> NotificationAction.StateAction.KpeActivateLicenseRequest
            ACTION_BCK_ACTIVATE_LICENSE_REQUEST -> NotificationAction.StateAction.BckActivateLicenseRequest

            DELETE_PASSWORD_CHANGE_REQUEST -> NotificationAction.OutcomeAction.PasswordChangeRequest
            DELETE_PERMISSIONS_REQUEST -> NotificationAction.OutcomeAction.PermissionsRequest
            DELETE_LOCATION_SETTINGS_REQUEST -> NotificationAction.OutcomeAction.LocationSettingsRequest
            else -> throw DeserializationException("Unknown serialized type: $typeString")
        }
    }

    override fun serialize(
        src: NotificationAction,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement {
        val jsonObject = JsonObject()
        // This when has no else, so it only compiles while it covers every NotificationAction
        // subtype; a new variant forces a tag here, but deserialize has to be extended by hand.
        val typeString = when (src) {
            is NotificationAction.RequestAction.ShortcutRequest -> CONTENT_SHORTCUT_REQUEST
            is NotificationAction.RequestAction.FileRequest -> CONTENT_FILE_REQUEST
            is NotificationAction.RequestAction.LocationSettingsRequest -> CONTENT_LOCATION_SETTINGS_REQUEST
            is NotificationAction.RequestAction.SystemRequest -> CONTENT_SYSTEM_REQUEST
            is NotificationAction.RequestAction.UserManagedAppRequest -> CONTENT_USER_MANAGED_APP

            is NotificationAction.RequestAction.PermissionsRequest -> CONTENT_PERMISSIONS_REQUEST
            is NotificationAction.RequestAction.PasswordChangeRequest -> CONTENT_PASSWORD_CHANGE_REQUEST
            is NotificationAction.RequestAction.RequestMonitorUninstall -> CONTENT_REQUEST_MONITOR_UNINSTALL

            is NotificationAction.StateAction.CreateContainerRequest -> ACTION_CREATE_CONTAINER_REQUEST
            is NotificationAction.StateAction.KpeActivateLicenseRequest -> ACTION_KPE_ACTIVATE_LICENSE_REQUEST
            is NotificationAction.StateAction.BckActivateLicenseRequest -> ACTION_BCK_ACTIVATE_LICENSE_REQUEST

            is NotificationAction.OutcomeAction.PasswordChangeRequest -> DELETE_PASSWORD_CHANGE_REQUEST
            is NotificationAction.OutcomeAction.PermissionsRequest -> DELETE_PERMISSIONS_REQUEST
            is NotificationAction.OutcomeAction.LocationSettingsRequest -> DELETE_LOCATION_SETTINGS_REQUEST
        }

        // Worked example: FileRequest(id = "42") becomes
        // {"serializedType":"Content.FileRequest","Content.FileRequest.Id":"42"}, which
        // deserialize turns back into a FileRequest with id "42".
        jsonObject.add(SERIALIZED_TYPE, context.serialize(typeString))
        if (src is NotificationAction.RequestAction.ShortcutRequest) {
            jsonObject.add(CONTENT_SHORTCUT_REQUEST_ID, context.serialize(src.id))
        }
        if (src is NotificationAction.RequestAction.FileRequest) {
            jsonObject.add(CONTENT_FILE_REQUEST_ID, context.serialize(src.id))
        }
        return jsonObject
    }

    companion object {
        /**
         * The tag key stays private while the two id keys are public, so code outside this class
         * can refer to those keys.
         */
        private const val SERIALIZED_TYPE = "serializedType"

        const val CONTENT_SHORTCUT_REQUEST_ID = "Content.RequestShortcut.Id"
        const val CONTENT_FILE_REQUEST_ID = "Content.FileRequest.Id"

        /**
         * These strings are the written form: renaming one makes JSON already written with the old
         * value fail in deserialize.
         */
        private const val CONTENT_SHORTCUT_REQUEST = "Content.RequestShortcut"
        private const val CONTENT_FILE_REQUEST = "Content.FileRequest"
        private const val CONTENT_LOCATION_SETTINGS_REQUEST = "Content.LocationSettingsRequest"
        private const val CONTENT_SYSTEM_REQUEST = "Content.SystemRequest"
        private const val CONTENT_USER_MANAGED_APP = "Content.UserManagedAppRequest"
        private const val CONTENT_PERMISSIONS_REQUEST = "Content.PermissionsRequest"
        private const val CONTENT_PASSWORD_CHANGE_REQUEST = "Content.PasswordChangeRequest"
        private const val CONTENT_REQUEST_MONITOR_UNINSTALL = "Content.RequestMonitorUninstall"

        private const val ACTION_CREATE_CONTAINER_REQUEST = "Action.CreateContainerRequest"
        private const val ACTION_KPE_ACTIVATE_LICENSE_REQUEST = "Action.KpeActivateLicenseRequest"
        private const val ACTION_BCK_ACTIVATE_LICENSE_REQUEST = "Action.BckActivateLicenseRequest"

        private const val DELETE_PASSWORD_CHANGE_REQUEST = "Delete.PasswordChangeRequest"
        private const val DELETE_PERMISSIONS_REQUEST = "Delete.PermissionsRequest"
        private const val DELETE_LOCATION_SETTINGS_REQUEST = "Delete.LocationSettingsRequest"
    }
}
