package unnamed

import ru.nortezo.mcc.applications.model.AppRule

/**
 * Reports a failed install of an app rule's app to the server.
 */
interface AppInstallErrorReporter {
    fun reportInstallError(rule: AppRule?, wasWorkProfileInstalled: Boolean, reason: Throwable?, fullPath: String?)
}
