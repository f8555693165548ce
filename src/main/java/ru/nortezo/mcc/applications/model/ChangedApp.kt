/*
 * Pairs an installed app with its change status and two flags.
 */
package ru.nortezo.mcc.applications.model

data class ChangedApp(
        val application: InstalledApp,
        val status: AppChangeStatus,
        val container: Boolean = false,
        val isInitialProcessing: Boolean = false,
)
