package unnamed

import com.google.gson.annotations.JsonAdapter
import ru.nortezo.mcc.notification.domain.model.adapter.NotificationActionGsonAdapter

/**
 * Every subclass repeats the same adapter, so serializing any concrete type also goes through
 * NotificationActionGsonAdapter.
 */
@JsonAdapter(NotificationActionGsonAdapter::class)
sealed class NotificationAction {

    /**
     * State, outcome and request groups are sealed, so a when over NotificationAction must cover
     * every listed case.
     */
    @JsonAdapter(NotificationActionGsonAdapter::class)
    sealed class StateAction : NotificationAction() {

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object Idle : StateAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object Active : StateAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object Paused : StateAction()
    }

    @JsonAdapter(NotificationActionGsonAdapter::class)
    sealed class OutcomeAction : NotificationAction() {

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object Success : OutcomeAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object Failure : OutcomeAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object Unknown : OutcomeAction()
    }

    @JsonAdapter(NotificationActionGsonAdapter::class)
    sealed class RequestAction : NotificationAction() {

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object Ignore : RequestAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object Dismiss : RequestAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object Cancel : RequestAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object Confirm : RequestAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object Skip : RequestAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        object Retry : RequestAction()

        /**
         * Unlike the objects, these two carry an id and compare by value, not identity.
         */
        @JsonAdapter(NotificationActionGsonAdapter::class)
        data class ShortcutRequest(val id: String) : RequestAction()

        @JsonAdapter(NotificationActionGsonAdapter::class)
        data class FileRequest(val id: String) : RequestAction()
    }
}
