package ru.nortezo.mcc.common

/**
 * Исключение вызываемое для автоматического прерывания выполнения кода
 * @param message информационное сообщение
 */
class TimeOutException(override val message: String) : MonitorException()
