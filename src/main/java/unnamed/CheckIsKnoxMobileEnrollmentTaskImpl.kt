/*
 * Decides whether the device counts as kme-enrolled. The answer is true if
 * kmeConfigRepository.hasConfig() returns true or the admin extras have inKme set. An exception
 * from the config check is logged and counts as false. Missing admin extras also count as false.
 */
package unnamed

import ru.nortezo.mcc.admin.domain.repository.AdminExtrasRepository

class CheckIsKnoxMobileEnrollmentTaskImpl(
    private val kmeConfigRepository: KmeConfigRepository,
    private val adminExtrasRepository: AdminExtrasRepository
) : CheckIsKnoxMobileEnrollmentUseCase {

    override fun execute(): Boolean {
        logger.i(TAG, "Looking for kme provider")

        val result = runCatching {
            kmeConfigRepository.hasConfig()
        }
        if (result.isSuccess) {
            logger.d(TAG, "Kme provider check result: ${result.getOrNull()}")
        }
        result.onFailure { error ->
            logger.d(TAG, "WARNING: Error occurred on kme provider check, $error")
        }
        // getOrElse turns a failed check into false. The admin extras are still read after a true
        // result, because both values are computed before the || is evaluated.
        val systemKme = result.map { it }.getOrElse { false }
        val adminExtras = adminExtrasRepository.getAdminExtras()
        val kmeAdminExtras = adminExtras?.inKme ?: false
        logger.v(TAG, "kmeAdminExtras=$kmeAdminExtras")
        return systemKme || kmeAdminExtras
    }

    companion object {
        private const val TAG = "CheckIsKnoxMobileEnrollmentTaskImpl"
    }
}
