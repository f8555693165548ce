/*
 * Immutable UI state holding the gray screen's current command, None by default.
 */
package unnamed

import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand

data class GrayScreenViewState(
    val command: GrayScreenCommand = GrayScreenCommand.None
)
