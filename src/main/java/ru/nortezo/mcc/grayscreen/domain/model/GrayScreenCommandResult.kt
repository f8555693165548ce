package ru.nortezo.mcc.grayscreen.domain.model

/**
 * Представляет результат выполнения одной [GrayScreenCommand].
 *
 * Содержит информацию о исходной команде, а также результат ее выполнения
 * и, возможно, дополнительные данные, полученные в результате.
 *
 * @property command Исходная [GrayScreenCommand], которая была выполнена.
 * @property result Исключение [Throwable], если команда завершилась ошибкой. `null`, если ошибки не было.
 * @property resultData Дополнительные данные, полученные в результате выполнения команды (например, результат диалога). `null`, если данных нет. По умолчанию `null`.
 */
data class GrayScreenCommandResult(
    val command: GrayScreenCommand = GrayScreenCommand.None, // Команда, для которой получен результат
    val result: Throwable? = null, // Ошибка, если произошла
    val resultData: GrayScreenCommandResultData? = null // Данные из диалога (если были)
)
