package unnamed

import android.content.Context
import androidx.core.widget.NestedScrollView
import ru.nortezo.mcc.commands.CommandExecutor
import ru.nortezo.mcc.directboot.framework.factory.DirectBootAwareLazyFactory

/**
 * A creator merged by its case number: 24 builds the command executor on the default (credential encrypted) storage
 * over the connection factory (CommandExecutorFactoryModule); as a scroll listener, 22 reports the device info screen's
 * scroll (SearchListFragment), 23 the saved Wi-Fi networks screen's (TaskListFragment) on the event bus, as the display settings screen reports its own.
 */
class TaskDispatcher(private val source: Any, private val case: Int) : DirectBootLazyFactoryImpl.Creator<CommandExecutor>,
    NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) = when (case) {
        22 -> (source as SearchListFragment).viewModel.postMessage("scrollY $scrollY")
        23 -> (source as TaskListFragment).viewModel.postEvent("scrollY $scrollY")
        else -> throw IllegalStateException("TaskDispatcher case $case listens to no scroll")
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(context: Context): CommandExecutor = when (case) {
        24 -> CommandExecutor(context, source as DirectBootAwareLazyFactory<SocketServerConnection>)
        else -> throw IllegalStateException("TaskDispatcher case $case creates no command executor")
    }
}
