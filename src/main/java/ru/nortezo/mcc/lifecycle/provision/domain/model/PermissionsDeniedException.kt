/*
 * RuntimeException subclass with an empty constructor and no stored details.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class PermissionsDeniedException : RuntimeException()
