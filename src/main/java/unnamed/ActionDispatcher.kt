package unnamed

import android.content.Context
import ru.nortezo.mcc.commands.CommandExecutor
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory

/**
 * A creator merged by its case number: 15 builds the command executor on device protected storage
 * over the connection factory (CommandExecutorFactoryModule).
 */
class ActionDispatcher(private val source: Any, private val case: Int) : DirectBootLazyFactoryImpl.Creator<CommandExecutor> {

    @Suppress("UNCHECKED_CAST")
    override fun create(context: Context): CommandExecutor = when (case) {
        15 -> CommandExecutor(context, source as DirectBootAwareLazyFactory<SocketServerConnection>)
        else -> throw IllegalStateException("ActionDispatcher case $case creates no command executor")
    }
}
