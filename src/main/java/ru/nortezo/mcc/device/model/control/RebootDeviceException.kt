/*
 * Unchecked exception type carrying no message or cause of its own.
 */
package ru.nortezo.mcc.device.model.control

class RebootDeviceException : RuntimeException()
