package unnamed

import ru.nortezo.mcc.applications.model.AppChangeStatus

/** The change status of an app event (the reverse of [ChangedAppMapper]). */
class AppChangeStatusMapper : AppChangeStatusCallback {
    override fun map(from: ContainerAppChange): AppChangeStatus = when (from) {
        is ContainerAppChange.Installed -> AppChangeStatus.INSTALLED
        is ContainerAppChange.Updated -> AppChangeStatus.UPDATED
        is ContainerAppChange.Uninstalled -> AppChangeStatus.UNINSTALLED
        is ContainerAppChange.StateChanged -> AppChangeStatus.STATE_CHANGED
    }
}
