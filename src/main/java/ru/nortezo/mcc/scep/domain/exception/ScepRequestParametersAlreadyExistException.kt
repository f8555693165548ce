/*
 * Domain error raised when saving SCEP request parameters fails; its message embeds the
 * identifier's data-class string form.
 */
package ru.nortezo.mcc.scep.domain.exception

import ru.nortezo.mcc.common.MonitorException
import ru.nortezo.mcc.scep.model.ScepRequestIdentifier

class ScepRequestParametersAlreadyExistException(
    identifier: ScepRequestIdentifier
) : MonitorException() {

    override val message: String =
        "Scep request parameters for identifier=$identifier already exist"

}
