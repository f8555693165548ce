/*
 * Declares an unchecked exception with an empty constructor and no state.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class KnoxContainerAllowanceResolutionException : RuntimeException()
