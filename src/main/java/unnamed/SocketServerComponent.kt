package unnamed

import ru.nortezo.mcc.commands.CommandExecutor
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory

/**
 * The socket server connection and the command executor, as the commands that take part in
 * transfers read them (CommandsComponent's socketServerComponent).
 */
interface SocketServerComponent {

    fun getSocketServerConnectionFactory(): DirectBootAwareLazyFactory<SocketServerConnection>

    fun getCommandExecutorFactory(): DirectBootAwareLazyFactory<CommandExecutor>
}
