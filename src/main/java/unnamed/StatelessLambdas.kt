package unnamed

import io.reactivex.rxjava3.functions.Function

/** Stateless steps of the messaging module's chains. */
object StatelessLambdas {
    /** Only a command is handled: any other mapped message fails the chain here. */
    @JvmField
    val fcmMessageStep = Function<Any, FcmCommand> { it as FcmCommand }
}
