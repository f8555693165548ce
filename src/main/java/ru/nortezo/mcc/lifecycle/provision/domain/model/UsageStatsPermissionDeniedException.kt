/*
 * Plain unchecked exception, identified only by its type and holding no data.
 */
package ru.nortezo.mcc.lifecycle.provision.domain.model

class UsageStatsPermissionDeniedException : RuntimeException()
