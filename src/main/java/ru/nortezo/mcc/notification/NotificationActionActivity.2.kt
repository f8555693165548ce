package ru.nortezo.mcc.notification

import unnamed.AppComponentHolder
import unnamed.BaseActivity
import unnamed.CheckNowAction
import unnamed.Logger
import unnamed.NotificationAction
import unnamed.PostMessageLambda

/**
 * The rest of [NotificationActionActivity]: the branches of handleIntent's dispatch whose handlers
 * are not in the build yet (CheckNowAction's SMS component checker and CheckScheduler,
 * PostMessageLambda's task component). (The container request is built there through the Knox container
 * component's create use case.) They join the when as their handlers come in.
 */
class NotificationActionActivity : BaseActivity() {

    private fun processAction(action: NotificationAction) {
                        when (action) {
                            is NotificationAction.OutcomeAction.PermissionsRequest -> CheckNowAction.launchOnIo()
                            is NotificationAction.RequestAction.ShortcutRequest -> {
                                val message = action.id
                                Logger.debug(TAG, "[onShortcutRequestContent]")
                                PostMessageLambda(message).launchOnIo()
                            }

                        }
    }
}
