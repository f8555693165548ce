/*
 * Makes sure the app holds the 'All files access' permission. requestAllFilesAccess returns at
 * once if access is already held; otherwise it asks the presenter, then checks again and fails if
 * access is still missing.
 */
package unnamed

import android.os.Build
import android.os.Environment
import ru.nortezo.mcc.log.domain.logger.Logger

class AllFilesAccessRequester(
    private val logger: Logger,
    private val presenter: GrayScreenPresenter,
) : FilesAccessPermissionPolicy {

    override suspend fun requestAllFilesAccess() {
        logger.writeLine("Grant 'All files access' permission")

        if(hasAllFilesAccess()) {
            return
        }

        // A non-null result from the presenter is an error and is rethrown as is, so the second
        // check is skipped.
        presenter.requestAllFilesAccess()?.let{
            throw it
        }

        if(!hasAllFilesAccess()) {
            throw IllegalStateException("User has not granted 'All files access' permission")
        }
    }

    override fun hasAllFilesAccess(): Boolean {
        // isExternalStorageManager exists only from API 30 (R); on older versions this always
        // reports true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            true
        }
    }
}
