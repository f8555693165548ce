/*
 * Copies the view state with the given file and agreement and with state set to 1, keeping all
 * other fields.
 */
package unnamed

import java.io.File
import ru.nortezo.mcc.useragreement.domain.model.UserAgreement

class UserAgreementFileUpdate(private val file: File, private val agreement: UserAgreement) : Function1<UserAgreementViewState, UserAgreementViewState> {

    override fun invoke(previous: UserAgreementViewState) : UserAgreementViewState {
        return previous.copy(agreementFile = file, agreement = agreement, state = stage)
    }

    private val stage = 1
}
