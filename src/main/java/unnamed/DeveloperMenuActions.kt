package unnamed

import ru.nortezo.mcc.developermenu.ControlActivity

/** The developer panel's "activate admin" coroutine: asks the user through the admin supervisor. */
suspend fun ActivateAdminAction(context: ControlActivity) {
    AppLogger.debug("ControlActivity", "activate admin from ${context.localClassName}")
    Injector.activateAdminUseCase.execute()
}

/** The developer panel's "deactivate admin" coroutine: its deactivate use case. */
suspend fun DeactivateAdminCoroutine(context: ControlActivity) = context.profileManager.execute()
