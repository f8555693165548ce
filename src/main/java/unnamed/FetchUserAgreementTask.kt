package unnamed

/**
 * The enrolment's user agreement step (AcceptUserAgreementUseCase): fetches the agreement from the
 * MDM server and keeps it; true once it is kept, an error otherwise.
 */
interface FetchUserAgreementTask {
    suspend fun fetch(mdmServerConfig: String): Boolean
}
