package unnamed

class RepositoryClearer(
    val repository: UserAgreementRepository,
) : Clearable {

    /**
     * Clearing is left entirely to the user agreement repository.
     */
    override fun clear() {
        repository.clear()
    }

}
