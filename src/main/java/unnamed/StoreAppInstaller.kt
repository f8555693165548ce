/*
 * Opens the store's details page for the given package id through a market: URI. It first resolves
 * the intent against the package manager and throws StoreIsNotAvailableException when nothing
 * handles it. A failure while starting the activity is logged instead of thrown.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import ru.nortezo.mcc.applications.model.exception.StoreIsNotAvailableException

class StoreAppInstaller(
    private val context: Context
) {
    fun install(uid: String) {
        logger.debug(SOURCE, "[install]")
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$uid")
        )
        val isPlayStoreAvailable = intent.resolveActivityInfo(context.packageManager, 0) != null
        if (!isPlayStoreAvailable) {
            throw StoreIsNotAvailableException()
        }
        runCatching {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$uid")
                ).apply {
                    // The context may not be an Activity, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        }.onFailure { error ->
            if (error is ActivityNotFoundException) {
                logger.warning(SOURCE, "Can't launch Play Store (disallowed by policy?)")
            } else {
                logger.error(SOURCE, "Error: ", error)
            }
        }
    }

    private companion object {
        const val SOURCE = "StoreAppInstallerImpl"
    }

}
