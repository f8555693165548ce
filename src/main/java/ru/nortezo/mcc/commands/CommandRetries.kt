/*
 * Counts retries of the command with a given id and stores the id and count as two strings, which
 * fromString can restore.
 */
package ru.nortezo.mcc.commands

import ru.nortezo.mcc.commands.command.Command
import ru.nortezo.mcc.common.Serializable

class CommandRetries(
  private val cmdId: Long = 0,
) : Serializable() {

  @Suppress("SameParameterValue")
  constructor(params: Array<String>) : this(params[0].toLong()) {
    retries = params[1].toInt()
  }

  private var retries = 1

  fun canRetry(): Boolean = retries < MAX_RETRIES

  fun matches(command: Command?) = cmdId != 0L && command?.header?.id == cmdId

  fun onCommandRetry() {
    ++retries
  }

  override fun toStringList(): Array<String> =
    arrayOf(
      cmdId.toString(),
      retries.toString(),
    )

  companion object {
    const val MAX_RETRIES = 5

    fun fromString(s: String): CommandRetries =
      try {
        CommandRetries(s.split("\u001F").toTypedArray())
      } catch (ex: Throwable) {
        CommandRetries()
      }
  }
}
