package unnamed

/** The user agreement part of the graph, as the commands component reads it (UserAgreementComponentImpl's overrides). */
interface UserAgreementComponent {

    fun getPresenter(): UserAgreementRepository

    fun getRouter(): UserAgreementNotifier
}
