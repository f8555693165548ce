/*
 * Holds one policy's name, container flag, API resolution strategy, activation mode and value.
 */
package ru.nortezo.mcc.policies.domain.model

import ru.nortezo.mcc.dependency.domain.model.FrameworkApiResolutionStrategy

data class PolicyState(
    val name: PolicyName,
    val container: Boolean,
    val strategy: FrameworkApiResolutionStrategy,
    val mode: PolicyActivationMode,
    val value: PolicyValue,
)
