/*
 * Pairs an integer info_version with a serial_number string, both required and non-null.
 */
package ru.nortezo.mcc.events.domain.model.data

data class RegisterDeviceSerialData(val info_version: Int, val serial_number: String)
