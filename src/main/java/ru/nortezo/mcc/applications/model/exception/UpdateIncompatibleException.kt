/*
 * IllegalStateException subclass that overrides message and also passes it to the parent
 * constructor.
 */
package ru.nortezo.mcc.applications.model.exception

class UpdateIncompatibleException(override val message: String?) : IllegalStateException(message)
