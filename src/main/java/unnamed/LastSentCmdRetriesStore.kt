/*
 * Stores CommandRetries in MonitorConfigStore as its serialized string, or an empty string when
 * serialize returns null, and parses it back with fromString on each get.
 */
package unnamed

import ru.nortezo.mcc.commands.CommandRetries

object LastSentCmdRetriesStore : PreferenceValue<CommandRetries>("LastSentCmdRetries", CommandRetries()) {
    override fun get(): CommandRetries {
        return CommandRetries.fromString(MonitorConfigStore.get(key, "", false))
    }

    override fun setValue(value: CommandRetries) {
        MonitorConfigStore.put(key, value.serialize() ?: "")
    }
}
