package unnamed

/** The disable phase's step: the stored user agreement is deleted (RepositoryClearer). */
interface CleanUserAgreementTask {
    fun execute()
}
