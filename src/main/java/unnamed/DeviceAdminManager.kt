package unnamed

import ru.nortezo.mcc.log.domain.logger.Logger

class DeviceAdminManager(
    private val logger: Logger,
    private val adminApi: AdminApi,
    private val presenter: GrayScreenPresenter,
) : AdminPolicy {

    override fun isActive(): Boolean = adminApi.isAdminActive()

    /**
     * Skips the lock call when already locked, so repeated calls only log.
     */
    override fun lock() {
        if (adminApi.isAdminLocked()) {
            logger.writeLine(text = "Device admin is already locked")
        } else {
            logger.writeLine(text = "Lock device admin")
            adminApi.lockAdmin()
        }
    }

    override fun isLocked(): Boolean = adminApi.isAdminLocked()

    /**
     * Requests admin only when it is not active. A non-null result from the presenter is rethrown
     * to the caller.
     */
    override suspend fun requestAdmin() {
        if (adminApi.isAdminActive()) {
            logger.writeLine(text = "Device admin is already active")
        } else {
            logger.writeLine(text = "Request device admin")
            presenter.requestDeviceAdmin()?.let { throw it }
        }
    }
}
