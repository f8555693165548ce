package unnamed

/**
 * Hands the fixed message (the shortcut notice's shortcut id) to the task component's message sender, the
 * shortcut supervisor, which creates that shortcut again, each time it is invoked.
 */
public class PostMessageLambda(
        private val message: String
) : () -> Unit {

    public override operator fun invoke() {
        AppComponentHolder.instance.taskComponent.messageSender.setTag(message)
    }
}
