package ru.nortezo.mcc.common

/**
 * Исключение вызываемое если не удалось выполнить работы по разрушению данных монитора
 * @param message информационное сообщение
 */
class WipeFailed(override val message: String) : MonitorException()
