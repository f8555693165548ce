/*
 * Defines the closed set of notification actions in three groups: state, outcome and request
 * actions. Each member is an object except ShortcutRequest and FileRequest, which carry an id.
 */
package unnamed

import com.google.gson.annotations.JsonAdapter
import ru.nortezo.mcc.notification.domain.model.adapter.NotificationActionGsonAdapter

/**
 * Every level carries the same Gson adapter, so serialization goes through it whether the declared
 * type is the base class, a group or a single member.
 */
@JsonAdapter(NotificationActionGsonAdapter::class)
sealed class NotificationAction {

    @JsonAdapter(NotificationActionGsonAdapter::class)
    sealed class StateAction : NotificationAction() {

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object CreateContainerRequest : StateAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object KpeActivateLicenseRequest : StateAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object BckActivateLicenseRequest : StateAction()
    }

    @JsonAdapter(NotificationActionGsonAdapter::class)
    sealed class OutcomeAction : NotificationAction() {

        /**
         * PasswordChangeRequest, PermissionsRequest and LocationSettingsRequest also exist under
         * RequestAction as distinct objects, so checks must name the group to match the right one.
         */
        @JsonAdapter(NotificationActionGsonAdapter::class)
        object PasswordChangeRequest : OutcomeAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object PermissionsRequest : OutcomeAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object LocationSettingsRequest : OutcomeAction()
    }

    @JsonAdapter(NotificationActionGsonAdapter::class)
    sealed class RequestAction : NotificationAction() {

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object LocationSettingsRequest : RequestAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object SystemRequest : RequestAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object UserManagedAppRequest : RequestAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object PermissionsRequest : RequestAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object PasswordChangeRequest : RequestAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object RequestMonitorUninstall : RequestAction()

        /**
         * Two ShortcutRequest or FileRequest values are equal when their ids are equal, since they
         * are data classes.
         */
        @JsonAdapter(NotificationActionGsonAdapter::class)
        data class ShortcutRequest(val id: String) : RequestAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        data class FileRequest(val id: String) : RequestAction()
    }
}
