/*
 * Turns each GrayScreenCommand into an ExecuteCommandEvent and sends it to the view model,
 * blocking the calling thread until sendEvent returns.
 */
package unnamed

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.runBlocking

import ru.nortezo.mcc.grayscreen.domain.model.GrayScreenCommand

class GrayScreenCommandLambda(val handler: GrayScreenViewModel) : Lambda<Unit>(1), (GrayScreenCommand) -> Unit {
    override fun invoke(command: GrayScreenCommand) {
        val event = ExecuteCommandEvent(command)
        runBlocking {
            handler.sendEvent(event)
        }
    }
}
