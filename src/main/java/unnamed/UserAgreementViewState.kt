package unnamed

import java.io.File
import ru.nortezo.mcc.useragreement.domain.model.UserAgreement

/**
 * With the defaults, no file or agreement is set, state is 1 and finish is false.
 */
data class UserAgreementViewState(
    val agreementFile: File? = null,
    val agreement: UserAgreement? = null,
    // state code; 1 is the initial state
    val state: Int = 1,
    val finish: Boolean = false
)

/** The dialog a state code asks the screen for: 0 none (the agreement, state 1), 1 the decline warning (state 2). */
val Int.checked: Int
    get() = this - 1
