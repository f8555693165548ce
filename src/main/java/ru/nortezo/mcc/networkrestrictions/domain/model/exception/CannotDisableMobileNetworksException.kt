/*
 * Unchecked exception whose optional message comes from an overridden property and not from the
 * constructor.
 */
package ru.nortezo.mcc.networkrestrictions.domain.model.exception

class CannotDisableMobileNetworksException(override val message: String? = null) : RuntimeException()
