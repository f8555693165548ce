package unnamed

import android.content.Context
import ru.nortezo.mcc.commands.CommandExecutor
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory

/**
 * A creator merged by its case number: 24 builds the command executor on the default (credential encrypted) storage
 * over the connection factory (CommandExecutorFactoryModule).
 */
class TaskDispatcher(private val source: Any, private val case: Int) : DirectBootLazyFactoryImpl.Creator<CommandExecutor> {

    @Suppress("UNCHECKED_CAST")
    override fun create(context: Context): CommandExecutor = when (case) {
        24 -> CommandExecutor(context, source as DirectBootAwareLazyFactory<SocketServerConnection>)
        else -> throw IllegalStateException("TaskDispatcher case $case creates no command executor")
    }
}
