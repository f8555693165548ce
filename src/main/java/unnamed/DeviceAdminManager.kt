/*
 * Wraps AdminApi for device admin state: activity and lock state are read straight from it,
 * locking blocks admin removal, and requesting admin goes through the gray screen presenter.
 */
package unnamed

import ru.nortezo.mcc.log.domain.logger.Logger

class DeviceAdminManager(
    private val logger: Logger,
    private val adminApi: AdminApi,
    private val presenter: GrayScreenPresenter,
) : AdminPolicy {

    override fun isActive(): Boolean = adminApi.isMonitorActive()

    /**
     * Calling it again once removal is blocked only logs.
     */
    override fun lock() {
        if (adminApi.isAdminRemovalBlocked()) {
            logger.writeLine(message = "Device admin is already locked")
        } else {
            logger.writeLine(message = "Lock device admin")
            adminApi.disableAdminRemoval()
        }
    }

    override fun isLocked(): Boolean = adminApi.isAdminRemovalBlocked()

    override suspend fun requestAdmin() {
        if (adminApi.isMonitorActive()) {
            logger.writeLine(message = "Device admin is already active")
        } else {
            logger.writeLine(message = "Request device admin")
            // A non-null throwable returned by the presenter is thrown to the caller; null returns
            // normally.
            presenter.requestDeviceAdmin()?.let { throw it }
        }
    }
}
