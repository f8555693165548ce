package unnamed

import android.content.Context
import android.os.Build
import android.os.UserManager

/**
 * [empty] is true while the credential-protected file storage is not available (direct boot, before
 * the user unlocks): then only device-protected storage can be read and written.
 */
class FileStorageStateProvider(private val context: Context) {

    val empty: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            !context.getSystemService(UserManager::class.java)!!.isUserUnlocked
}
