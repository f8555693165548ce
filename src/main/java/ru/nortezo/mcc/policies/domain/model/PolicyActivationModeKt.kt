/*
 * Extension helpers over the two PolicyActivationMode cases: owners() yields Temporary's owner
 * set, or an empty set for Persistent, and isTemporary is the negation of isPersistent.
 */
@file:JvmName("PolicyActivationModeKt")

package ru.nortezo.mcc.policies.domain.model

fun PolicyActivationMode.owners(): Set<String> =
    when (this) {
        is PolicyActivationMode.Temporary -> owners
        is PolicyActivationMode.Persistent -> emptySet()
    }

val PolicyActivationMode.isPersistent: Boolean
    get() = when (this) {
        is PolicyActivationMode.Persistent -> true
        is PolicyActivationMode.Temporary -> false
    }

val PolicyActivationMode.isTemporary: Boolean
    get() = !isPersistent
