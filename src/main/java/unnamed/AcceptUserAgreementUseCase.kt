package unnamed

import android.os.Build

/**
 * Реализация метода принятия пользовательского соглашения
 *
 * @property repository репозиторий запроса
 * @property userAgreementRepository репозиторий для сохранения результата запроса
 */
class AcceptUserAgreementUseCase(
    private val repository: UserAgreementRequester,
    private val userAgreementRepository: UserAgreementRepository
) : FetchUserAgreementTask {

    @Suppress("LocalVariableName")
    override suspend fun fetch(current_url: String): Boolean {
        // The app version in the user agent is fixed text. Only the Android release is filled in
        // at runtime.
        val userAgent =
            "SafephoneAndroidMonitor/8.3.0.5 (Android ${Build.VERSION.RELEASE})"
        val response = repository.requestUserAgreement(current_url, userAgent)
        userAgreementRepository.writeText(response)
        // Returns true whenever both calls complete. Errors propagate as exceptions, never as
        // false.
        return true
    }
}
