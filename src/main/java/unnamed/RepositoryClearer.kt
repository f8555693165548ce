/*
 * Cleans the user agreement by delegating directly to the repository's clear.
 */
package unnamed

class RepositoryClearer(
    val repository: UserAgreementRepository,
) : CleanUserAgreementTask {

    override fun execute() {
        repository.clear()
    }

}
