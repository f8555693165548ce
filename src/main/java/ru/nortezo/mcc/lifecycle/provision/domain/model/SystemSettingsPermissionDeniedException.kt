/*
 * Unchecked exception with a no-argument constructor and no fields.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class SystemSettingsPermissionDeniedException : RuntimeException()
