/*
 * Forwards any throwable it receives to UserAppsManagementViewModel.handleError together with its
 * owner.
 */
package unnamed

class ErrorReportingLambda(
    private val owner: UserAppsManagementViewModel,
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        UserAppsManagementViewModel.handleError(owner, throwable)
    }

}
