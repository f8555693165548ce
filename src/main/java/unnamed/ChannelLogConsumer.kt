/*
 * Base logger that wraps configuration updates and formatted log lines as events on one channel,
 * created with Dispatchers.IO and capacity 4. Each event carries the subclass's onConfig or
 * onMessage as its action. The constructor subscribes to the config holder right away, and updates
 * go through the suspending send.
 */
package unnamed

import kotlinx.coroutines.Dispatchers

abstract class ChannelLogConsumer<C : LogConfig>(tag: String, private val configHolder: ObservableValue<C>, private val formatter: LogLineFormatter) :
    EventChannelHost(tag, Dispatchers.IO, capacity = 4),
    DiagnosticLogger {

    init {
        val collector: suspend (C) -> Unit = {
            events.send(ConfigEvent(it))
        }
        configHolder.observe(collector)
    }

    override fun isEnabled(): Boolean = config.isEnabled()

    override fun log(logLevel: LogLevel, tag: String, msg: String, e: Throwable?) {
        // trySend does not suspend, so a line the channel can't take at once is not queued.
        events.trySend(MessageEvent(formatter.formatLine(logLevel.shortCode, tag, msg, e)))
    }

    abstract suspend fun onConfig(config: C)

    abstract suspend fun onMessage(message: String)

    protected val config: C
        get() = configHolder.value

    private inner class ConfigEvent(config: C) : FireAndForgetAction<C>(config, ::onConfig)
    private inner class MessageEvent(message: String) : FireAndForgetAction<String>(message, ::onMessage)
}
