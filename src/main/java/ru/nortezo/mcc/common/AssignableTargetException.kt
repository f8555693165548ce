/*
 * Its message is the constructor argument, overriding MonitorException's message property.
 */
package ru.nortezo.mcc.common

class AssignableTargetException(override val message: String?) :
    MonitorException()
