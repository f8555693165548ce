/*
 * Unchecked exception whose message comes from an optional constructor argument, null by default.
 */
package ru.nortezo.mcc.policies.domain.model.exception

class PolicyPreconditionFailedException(
    override val message: String? = null,
) : RuntimeException()
