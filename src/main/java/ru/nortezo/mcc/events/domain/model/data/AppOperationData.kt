/*
 * Pairs a container flag with app_uid; equality compares both fields.
 */
package ru.nortezo.mcc.events.domain.model.data

data class AppOperationData(val container: Boolean, val app_uid: String)
