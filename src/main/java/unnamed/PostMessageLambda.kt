package unnamed

/**
 * Sends the fixed message through the task component's message sender each time it is invoked.
 */
public class PostMessageLambda(
        private val message: String
) : () -> Unit {

    public override operator fun invoke() {
        AppComponentHolder.instance.taskComponent.messageSender.send(message)
    }
}
