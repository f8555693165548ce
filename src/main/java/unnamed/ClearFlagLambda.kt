/*
 * Reducer that returns a copy of the view state with finish set to true.
 */
package unnamed

object ClearFlagLambda : (UserAgreementViewState) -> UserAgreementViewState {

    override fun invoke(previous: UserAgreementViewState): UserAgreementViewState {
        return previous.copy(finish = true)
    }
}
