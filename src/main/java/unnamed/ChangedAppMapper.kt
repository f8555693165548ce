package unnamed

import ru.nortezo.mcc.applications.model.AppChangeStatus
import ru.nortezo.mcc.applications.model.ChangedApp

/**
 * Mapper to get knox container changed apps.
 */
class ChangedAppMapper : ChangedAppListener {

	/**
	 * Maps data origin entity into domain model instance.
	 *
	 * @param entity Data origin entity.
	 * @return Domain model instance.
	 */
	override fun map(entity: ChangedApp): ContainerAppChange {
		// This when has no else branch, so a new AppChangeStatus value breaks compilation here
		// instead of being dropped silently.
		return when (entity.status) {
			AppChangeStatus.INSTALLED -> {
				// Every case keeps only the application uid and container from the entity.
				ContainerAppChange.Installed(entity.application.uid, entity.container)
			}
			AppChangeStatus.UPDATED -> {
				ContainerAppChange.Updated(entity.application.uid, entity.container)
			}
			AppChangeStatus.STATE_CHANGED -> {
				ContainerAppChange.StateChanged(entity.application.uid, entity.container)
			}
			AppChangeStatus.UNINSTALLED -> {
				ContainerAppChange.Uninstalled(entity.application.uid, entity.container)
			}
		}
	}
}
