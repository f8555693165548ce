/*
 * Configures root checks: the methods to run, none by default, and an interval whose default is
 * one hour.
 */
package ru.nortezo.mcc.root.domain.model

import java.util.concurrent.TimeUnit

data class RootCheckConfig(
    val methods: List<RootCheckMethod> = METHODS_DEFAULT,
    val interval: Long = INTERVAL_DEFAULT,
) {

    companion object {
        val METHODS_DEFAULT = listOf<RootCheckMethod>()
        /**
         * The default is expressed in milliseconds: one hour gives 3,600,000.
         */
        val INTERVAL_DEFAULT = TimeUnit.HOURS.toMillis(1)
    }
}
