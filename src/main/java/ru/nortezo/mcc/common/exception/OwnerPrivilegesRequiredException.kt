package ru.nortezo.mcc.common.exception

/**
 * Исключение вызываемое для информирования вызывающей стороны
 * о наличии обязательной проверки полномочий владельца МП
 * @param message информационное сообщение
 */
class OwnerPrivilegesRequiredException(override val message: String) : RuntimeException()
