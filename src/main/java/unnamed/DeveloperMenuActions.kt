package unnamed

import ru.nortezo.mcc.developermenu.ControlActivity

/** The developer panel's "deactivate admin" coroutine: its deactivate use case. */
suspend fun DeactivateAdminCoroutine(context: ControlActivity) = context.profileManager.execute()
