/*
 * Turns any view state into a copy whose state is set to variant, here always 2.
 */
package unnamed

class PreviousStateMapper : (UserAgreementViewState) -> UserAgreementViewState {
    val variant: Int = 2
    override fun invoke(previous: UserAgreementViewState): UserAgreementViewState =
        previous.copy(state = variant)
}
