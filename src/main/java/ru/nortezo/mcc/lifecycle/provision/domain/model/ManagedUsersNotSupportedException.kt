/*
 * Unchecked exception with no message; callers identify it by its type.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class ManagedUsersNotSupportedException : RuntimeException()
